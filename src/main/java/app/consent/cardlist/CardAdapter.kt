/*
 * Shows each CardItem's id in a plain TextView row, and marks a row as selected when its position
 * is in highlighted.
 */
package app.consent.cardlist

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import predefined.ui.CardItem

/** One section's cards; the positions in [highlighted] are shown selected. */
class CardAdapter(val items: List<CardItem>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    val highlighted = ArrayList<Int>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(TextView(parent.context)) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder.itemView as TextView).text = items[position].id
        // This is a linear search of highlighted. Changing that list does not rebind rows, so the
        // adapter must be notified afterwards.
        holder.itemView.isSelected = position in highlighted
    }

    override fun getItemCount() = items.size
}
