package dialogui

import androidx.transition.Transition

/** Runs [onDismiss] when the dismiss transition ends. */
class DismissTransitionListener(private val onDismiss: () -> Unit) : Transition.TransitionListener {
    override fun onTransitionEnd(transition: Transition) {
        onDismiss()
    }
}
