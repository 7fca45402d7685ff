package app.mapper

import app.callbacks.StateGraph
import predefined.ui.CardItem
import workflow.state.ToggleItem

/** Turns a group's card into a check box bound to the toggle the graph holds for it. */
object CheckBoxSpecMapper {
    @JvmStatic
    fun map(card: CardItem, toggle: ToggleItem, @Suppress("UNUSED_PARAMETER") graph: StateGraph) =
        CheckBoxSpec(card.id, card.item, toggle)
}
