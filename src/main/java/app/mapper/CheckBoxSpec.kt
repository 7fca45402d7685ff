package app.mapper

import workflow.state.ToggleItem

/** A first-layer check box: its card id, what it shows and its toggle. */
class CheckBoxSpec(val id: String?, val item: Any, val toggle: ToggleItem)
