// Stand-in for Zendesk's ResponseOptionsView: only its list adapter (a).
package zendesk.classic.messaging.ui

class ResponseOptionsView(@JvmField val a: Adapter) {
    fun interface Adapter {
        fun submitList(list: List<*>)
    }
}
