// Stand-in for an obfuscated consumer of package C0.
package C0

fun interface e_2 {
    fun accept(value: Any?)
}
