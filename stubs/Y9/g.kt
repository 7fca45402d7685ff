// Stand-in for kotlinx.serialization's obfuscated generated class descriptor (Y9.g): a descriptor with its type parameters' descriptors (k).
package Y9

import kotlinx.serialization.SealedSerializationApi
import kotlinx.serialization.descriptors.SerialDescriptor

@OptIn(SealedSerializationApi::class)
class g(original: SerialDescriptor, @JvmField val k: Array<SerialDescriptor>) : SerialDescriptor by original
