package app.consent.cardlist

import androidx.recyclerview.widget.RecyclerView

/** Kind 0: brings the card at [position] of [list] into view. */
class CardScrollRunnable(private val list: RecyclerView, private val position: Int, private val kind: Int) : Runnable {
    override fun run() = list.scrollToPosition(position)
}
