package app.consent.layerview

/** A layer's tab list: [selectedPosition] is the tab shown. */
class ListAdapter {
    var selectedPosition = 0

    companion object {
        @JvmStatic
        fun onPositionSelected(adapter: ListAdapter, position: Int) {
            adapter.selectedPosition = position
        }
    }
}
