// Stand-in for androidx.fragment's FragmentTransitionImpl helpers: getBoundsOnScreen puts a view's bounds on screen into a Rect.
package androidx.fragment.app

import android.graphics.Rect
import android.view.View

object FragmentTransitionImpl {
    @JvmStatic
    fun getBoundsOnScreen(view: View?, bounds: Rect) {
        if (view == null || !view.isAttachedToWindow) return
        val location = IntArray(2)
        view.getLocationOnScreen(location)
        bounds.set(location[0], location[1], location[0] + view.width, location[1] + view.height)
    }
}
