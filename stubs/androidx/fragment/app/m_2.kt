// Stand-in for androidx.fragment's obfuscated transition info (androidx.fragment.app.m_2): o is the pop flag, n the shared elements, f the transition implementation.
package androidx.fragment.app

class m_2(@JvmField val o: Boolean, @JvmField val n: Map<String, android.view.View>) {
    /** The transition implementation: c starts a delayed transition on a scene root. */
    @JvmField
    val f = Transitions()

    class Transitions {
        fun c(sceneRoot: android.view.ViewGroup, transition: Any?) =
            android.transition.TransitionManager.beginDelayedTransition(sceneRoot, transition as android.transition.Transition?)
    }
}
