// Stand-in for androidx.fragment's obfuscated FragmentTransition (androidx.fragment.app.p0_2): a calls the shared-element start callbacks (none are modelled).
package androidx.fragment.app

object p0_2 {
    @JvmStatic
    fun a(inFragment: Any?, outFragment: Any?, isPop: Boolean, sharedElements: Map<String, android.view.View>) {}
}
