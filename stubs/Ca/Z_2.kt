// Stand-ins for the messaging UI's obfuscated response-option listener (Z_2) and its holder (e0).
package Ca

interface Z_2 {
    fun j(e: za.e0)
}

class e0(@JvmField val b: Z_2)
