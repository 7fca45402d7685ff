// Stand-in for kotlinx-serialization-json's transforming serializer base (obfuscated ba.u_2) over a list serializer.
package ba

import aa.d_2
import kotlinx.serialization.json.JsonTransformingSerializer

open class u_2(serializer: d_2) : JsonTransformingSerializer<List<Any?>>(serializer)
