// Stand-in for androidx.fragment's FragmentTransition: callSharedElementStartEnd calls the shared-element start callbacks (none are modelled).
package androidx.fragment.app

object FragmentTransition {
    @JvmStatic
    fun callSharedElementStartEnd(inFragment: Any?, outFragment: Any?, isPop: Boolean, sharedElements: Map<String, android.view.View>) {}
}
