// Stand-ins for emoji2's obfuscated processing types: n_2 the per-emoji callback, u_2 emoji metadata
// (c holds its flags), z_2 a spannable over the text, v_2 the span of one emoji.
package T0

import android.text.Spannable

interface n_2 {
    fun d(sequence: CharSequence, i1: Int, i2: Int, u: u_2): Boolean
    fun getResult(): Any?
}

class u_2(@JvmField val c: Int)

class z_2(private val text: Spannable) : Spannable by text

class v_2(@JvmField val a: u_2)
