// Stand-in for kotlinx.serialization's obfuscated serializer W9.a: the serializers its descriptor lambdas read (b first, c second, d third).
package W9

import kotlinx.serialization.KSerializer

class a(@JvmField val b: KSerializer<*>, @JvmField val c: Any?, @JvmField val d: Any?)
