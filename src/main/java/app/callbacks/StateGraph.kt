package app.callbacks

import com.usercentrics.sdk.UserDecision
import io.reactivex.rxjava3.disposables.Disposable
import predefined.ui.CardItem
import workflow.state.ToggleItem

/**
 * One class in several roles: three values handed on together (such as a resolution's status,
 * addresses and attributes); made empty, it records for each visited node the entries it was
 * visited with, in order; and it holds the toggles of a layer as a graph: parent (category) keys to
 * their child (service) keys, and each key's toggle items by event.
 */
class StateGraph(@JvmField val first: Any?, @JvmField val second: Any?, @JvmField val third: Any?) {
    constructor() : this(null, null, null)

    @JvmField
    val visits: MutableMap<Any?, MutableList<Map.Entry<*, *>?>> = LinkedHashMap()

    fun visit(node: Any?, entry: Map.Entry<*, *>?) {
        visits.getOrPut(node) { ArrayList() }.add(entry)
    }

    val childrenByParent: MutableMap<String, MutableList<String>> = linkedMapOf()
    val childItems: MutableMap<String, MutableMap<String, Any?>> = linkedMapOf()
    val parentItems: MutableMap<String, MutableMap<String, Any?>> = linkedMapOf()

    /** A UI's states, and the observers of each state and event (by key), disposed when it closes. */
    val states: MutableMap<Any?, Any?> = linkedMapOf()
    val stateObservers: MutableMap<Any?, MutableMap<Any?, Disposable>> = linkedMapOf()
    val eventObservers: MutableMap<Any?, MutableMap<Any?, Disposable>> = linkedMapOf()

    /** The toggle of a layer card (by its id), made on first request from the card's toggle value. */
    fun stateFor(card: CardItem): ToggleItem =
        childItems.getOrPut(card.id.orEmpty()) { linkedMapOf() }.getOrPut(TOGGLE) { ToggleItem(card.toggle == true) } as ToggleItem

    /** The cards' toggles as they stand now, one decision per card id. */
    fun snapshot(): ArrayList<UserDecision> = childItems.mapNotNullTo(ArrayList()) { (id, items) ->
        (items[TOGGLE] as ToggleItem?)?.let { UserDecision(id, it.currentState) }
    }

    /** Ends a group: the cards asked for since the last call become the children of one parent. */
    fun complete() {
        val grouped = childrenByParent.values.flatten().toSet()
        childrenByParent["group${childrenByParent.size}"] = childItems.keys.filterNot(grouped::contains).toMutableList()
    }

    companion object {
        const val TOGGLE = "consent"
    }
}
