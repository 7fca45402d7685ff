// Stand-in for androidx.transition's TransitionManager (obfuscated name C_2): a begins a delayed transition, which ends on the main looper's next turn (no animation).
package androidx.transition

import android.os.Handler
import android.os.Looper
import android.view.View

object C_2 {
    @JvmStatic
    fun a(sceneRoot: View, transition: y) {
        Handler(Looper.getMainLooper()).post { transition.end() }
    }
}
