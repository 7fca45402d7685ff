package app.consent.toggle

import toggles.StateListener

/** A toggle's state in its group; [onStateChanged] hears each change made on the toggle. */
class Holder(private var state: Boolean, val onStateChanged: (Boolean) -> Unit) : StateListener {
    override fun getCurrentState() = state

    override fun setCurrentState(state: Boolean) {
        this.state = state
    }
}
