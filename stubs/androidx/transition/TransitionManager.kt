// Stand-in for androidx.transition's TransitionManager: beginDelayedTransition begins a delayed transition, which ends on the main looper's next turn (no animation).
package androidx.transition

import android.os.Handler
import android.os.Looper
import android.view.View

object TransitionManager {
    @JvmStatic
    fun beginDelayedTransition(sceneRoot: View, transition: Transition) {
        Handler(Looper.getMainLooper()).post { transition.end() }
    }
}
