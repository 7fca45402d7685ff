package dialogui

import androidx.transition.y

/** Runs [onDismiss] when the dismiss transition ends. */
class DismissTransitionListener(private val onDismiss: () -> Unit) : y.Listener {
    override fun onTransitionEnd(transition: y) {
        onDismiss()
    }
}
