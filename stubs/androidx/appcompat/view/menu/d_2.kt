// Stand-in for an obfuscated appcompat helper class: F joins two strings; N hands its value on.
package androidx.appcompat.view.menu

object d_2 {
    @JvmStatic
    fun F(a: String?, b: String?): String = a + b

    @JvmStatic
    fun N(value: Any?): Any? = value
}
