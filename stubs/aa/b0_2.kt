// Stand-in for kotlinx.serialization's object serializer (obfuscated aa.b0_2): the annotations its descriptor takes.
package aa

class b0_2(@JvmField val b: List<Annotation>)
