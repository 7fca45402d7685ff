// Stand-in for kotlinx.serialization's obfuscated sealed-class serializer (W9.f_2): the annotations and subclass serializers by serial name.
package W9

import kotlinx.serialization.KSerializer

class f_2(@JvmField val annotations: List<Annotation>, @JvmField val subclasses: Map<String, KSerializer<*>>)
