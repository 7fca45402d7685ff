// Stand-in for the capture SDK's obfuscated toolbar state: back shown, exit shown, on a final screen.
package l5

data class p_2(val a: Boolean, val b: Boolean, val c: Boolean)
