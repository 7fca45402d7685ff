// Stand-in for the messaging SDK's (obfuscated) messaging screen builder: the fields the caller fills.
package H8

import za.s_2

class e_2 {
    /** Toolbar title string id. */
    @JvmField var a = 0
    /** Bot label string id. */
    @JvmField var b = 0
    /** Bot avatar drawable id. */
    @JvmField var c = 0
    @JvmField var d: List<Ea.a> = ArrayList()
    @JvmField var e: List<s_2> = ArrayList()
}
