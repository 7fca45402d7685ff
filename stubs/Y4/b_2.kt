// Stand-in for an obfuscated provider interface.
package Y4

interface b_2 {
    fun get(): Any?
}
