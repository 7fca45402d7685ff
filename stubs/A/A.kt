// Stand-ins for small obfuscated helpers of package A: string concatenation and a holder of a
// success callback.
package A

object H_2 {
    @JvmStatic
    fun o(a: String?, b: String?, c: String?): String = a + b + c
}

class t0_2(@JvmField val c: Any?)
