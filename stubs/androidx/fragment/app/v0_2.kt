// Stand-in for androidx.fragment's obfuscated FragmentTransitionImpl helpers (androidx.fragment.app.v0_2): g puts a view's bounds on screen into a Rect.
package androidx.fragment.app

import android.graphics.Rect
import android.view.View

object v0_2 {
    @JvmStatic
    fun g(view: View?, bounds: Rect) {
        if (view == null || !view.isAttachedToWindow) return
        val location = IntArray(2)
        view.getLocationOnScreen(location)
        bounds.set(location[0], location[1], location[0] + view.width, location[1] + view.height)
    }
}
