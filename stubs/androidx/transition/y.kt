// Stand-in for androidx.transition's Transition (obfuscated name y): duration, targets and listeners; no animation.
package androidx.transition

import android.view.View

abstract class y {
    interface Listener {
        fun onTransitionEnd(transition: y)
    }

    @JvmField
    var duration = -1L
    @JvmField
    val targets: MutableList<View> = ArrayList()
    @JvmField
    val listeners: MutableList<Listener> = ArrayList()

    fun setDuration(duration: Long): y = apply { this.duration = duration }

    fun addTarget(view: View): y = apply { targets.add(view) }

    fun addListener(listener: Listener): y = apply { listeners.add(listener) }

    /** Ends the transition: every listener hears of it. */
    fun end() {
        for (listener in ArrayList(listeners)) listener.onTransitionEnd(this)
    }
}
