// Stand-in for androidx.transition's TransitionManager (obfuscated name C_2): a begins a delayed transition, which ends on the next frame (no animation).
package androidx.transition

import android.view.View

object C_2 {
    @JvmStatic
    fun a(sceneRoot: View, transition: y) {
        sceneRoot.post { transition.end() }
    }
}
