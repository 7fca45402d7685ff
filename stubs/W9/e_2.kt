// Stand-in for kotlinx.serialization's obfuscated sealed-descriptor builder (W9.e_2): a "type" element, a "value" element per subclass, the annotations.
package W9

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder
import kotlinx.serialization.descriptors.SerialKind
import kotlinx.serialization.descriptors.buildSerialDescriptor

@OptIn(InternalSerializationApi::class)
class e_2(@JvmField val serializer: f_2, @JvmField val kind: Int) : (ClassSerialDescriptorBuilder) -> Unit {
    override fun invoke(builder: ClassSerialDescriptorBuilder) {
        builder.element("type", String.serializer().descriptor)
        // Named without the <BaseClass> suffix that the library's sealed serializer adds.
        builder.element("value", buildSerialDescriptor("kotlinx.serialization.Sealed", SerialKind.CONTEXTUAL) {
            serializer.subclasses.forEach { (name, sub) -> element(name, sub.descriptor) }
        })
        builder.annotations = serializer.annotations
    }
}
