// Stand-in for an obfuscated provider of the capture navigator.
package h5

interface e_2 {
    fun get(): Any?
}
