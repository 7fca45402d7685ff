// Stand-in for an obfuscated helper of package M2: n checks state; E and a give the String and list serializers.
package M2

import aa.d_2
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.serializer

object a {
    @JvmStatic
    fun n(expression: Boolean, message: Any?) {
        check(expression) { message.toString() }
    }

    @JvmStatic
    fun E(type: String.Companion): KSerializer<String> = String.serializer()

    @JvmStatic
    fun a(element: KSerializer<*>): d_2 = d_2(element)
}
