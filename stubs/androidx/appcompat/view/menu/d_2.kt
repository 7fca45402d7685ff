// Stand-in for an obfuscated appcompat helper class: F joins two strings.
package androidx.appcompat.view.menu

object d_2 {
    @JvmStatic
    fun F(a: String?, b: String?): String = a + b
}
