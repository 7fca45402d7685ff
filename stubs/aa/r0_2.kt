// Stand-in for kotlinx.serialization's internal String serializer object (obfuscated aa.r0_2): a is its instance.
package aa

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.serializer

object r0_2 {
    @JvmField
    val a: KSerializer<String> = String.serializer()
}
