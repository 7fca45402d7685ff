package app.state

/** How the second layer opens: the CCPA toggle's value and the tab to show first (null: the first tab). */
class InitialStateHolder(val toggleState: Boolean?, val initialTab: Int?)
