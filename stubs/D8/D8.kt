// Stand-ins for RPC value types of package D8 that have no readable twin: transport events,
// headers, a metadata key and a log id.
package D8

class A_2

class s_2

class s0_2

class m0_2(@JvmField val name: String)

class P_2(private val name: String) {
    override fun toString() = name
}
