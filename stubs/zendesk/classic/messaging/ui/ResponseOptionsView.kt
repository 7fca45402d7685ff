// Stand-in for Zendesk's ResponseOptionsView: only its list adapter.
package zendesk.classic.messaging.ui

class ResponseOptionsView(@JvmField val adapter: Adapter) {
    fun interface Adapter {
        fun submitList(list: List<*>)
    }
}
