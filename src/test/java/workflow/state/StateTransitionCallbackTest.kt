/*
 * Builds a StateGraph with category "cat" over services s1 and s2, each holding a ToggleItem under
 * the "consent" key. StateTransitionCallback is invoked with 0 for the category and 1 for a
 * service. The test checks that switching the category sets every service and that the category
 * follows its services.
 */
package workflow.state

import app.callbacks.StateGraph
import java.util.AbstractMap.SimpleEntry
import org.junit.Assert.assertEquals
import org.junit.Test

class StateTransitionCallbackTest {
    @Test
    fun categoryToggleDrivesServicesAndServicesDriveCategory() {
        val graph = StateGraph()
        val category = ToggleItem(false)
        val s1 = ToggleItem(false)
        val s2 = ToggleItem(false)
        graph.childrenByParent["cat"] = mutableListOf("s1", "s2")
        graph.parentItems["cat"] = mutableMapOf("consent" to category)
        graph.childItems["s1"] = mutableMapOf("consent" to s1)
        graph.childItems["s2"] = mutableMapOf("consent" to s2)
        val event = SimpleEntry<String, Any?>("consent", null)
        fun entry(key: String) = SimpleEntry<String, Any?>(key, null)

        // With 0, the entry is treated as the category, so true on "cat" turns both services on.
        StateTransitionCallback(graph, entry("cat"), event, 0)(true)
        assertEquals(listOf(true, true), listOf(s1.currentState, s2.currentState))

        StateTransitionCallback(graph, entry("s1"), event, 1)(false)
        // Turning s1 off leaves the category on while s2 is still on.
        assertEquals(listOf(false, true, true), listOf(s1.currentState, s2.currentState, category.currentState))

        StateTransitionCallback(graph, entry("s2"), event, 1)(false)
        // Once no service is on, the category turns off too.
        assertEquals(false, category.currentState)

        // NoOpBooleanCallback must leave every toggle as it was.
        NoOpBooleanCallback.ONE_KIND(true)
        assertEquals(listOf(false, false, false), listOf(s1.currentState, s2.currentState, category.currentState))
    }
}
