// Stand-in for kotlinx.serialization's internal list serializer (obfuscated aa.d_2): a list of its element serializer's values.
package aa

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.ListSerializer

class d_2(element: KSerializer<*>) : KSerializer<List<Any?>> by ListSerializer(element as KSerializer<Any?>)
