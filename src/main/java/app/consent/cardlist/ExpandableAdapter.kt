package app.consent.cardlist

import androidx.recyclerview.widget.RecyclerView

/**
 * The sections of a card list: each list's adapter ([recyclerAdapters]) and each adapter's section position
 * ([adapterPositions]). Selecting a card's section reports it to [onSectionSelected], then [onSelectionChanged].
 */
class ExpandableAdapter(val onSectionSelected: (Int) -> Unit, val onSelectionChanged: () -> Unit) {
    val recyclerAdapters = LinkedHashMap<RecyclerView, CardAdapter>()
    val adapterPositions = HashMap<CardAdapter, Int>()
}
