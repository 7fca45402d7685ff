// Stand-in for androidx.transition's Transition: duration, targets and listeners; no animation.
package androidx.transition

import android.view.View

abstract class Transition {
    interface TransitionListener {
        fun onTransitionEnd(transition: Transition)
    }

    @JvmField
    var duration = -1L
    @JvmField
    val targets: MutableList<View> = ArrayList()
    @JvmField
    val listeners: MutableList<TransitionListener> = ArrayList()

    fun setDuration(duration: Long): Transition = apply { this.duration = duration }

    fun addTarget(view: View): Transition = apply { targets.add(view) }

    fun addListener(listener: TransitionListener): Transition = apply { listeners.add(listener) }

    /** Ends the transition: every listener hears of it. */
    fun end() {
        for (listener in ArrayList(listeners)) listener.onTransitionEnd(this)
    }
}
