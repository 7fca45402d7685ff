// Stand-in for kotlinx.serialization's obfuscated descriptor helpers (aa.e0): e hashes a descriptor with its type parameters.
package aa

import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.elementDescriptors

object e0 {
    @JvmStatic
    fun e(descriptor: SerialDescriptor, typeParameters: Array<SerialDescriptor>): Int {
        var hash = descriptor.serialName.hashCode()
        hash = 31 * hash + typeParameters.contentHashCode()
        hash = 31 * hash + descriptor.elementDescriptors.map { it.serialName }.hashCode()
        return 31 * hash + descriptor.elementDescriptors.map { it.kind }.hashCode()
    }
}
