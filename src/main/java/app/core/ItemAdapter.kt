/*
 * Shows a fixed list of items in a RecyclerView; each row is inflated from one layout into a
 * ThemedItemViewHolder, which styles it once when it is created.
 */
package app.core

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.theme.UiTheme
import app.ui.ContextExtensions
import com.usercentrics.sdk.R
import predefined.ui.ListItemData

class ItemAdapter(val theme: UiTheme, val items: List<ListItemData>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun getItemCount(): Int = items.size
    
    /**
     * Assumes every holder came from onCreateViewHolder. The descriptions are joined one per line,
     * so an empty list leaves the body blank.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) = (holder as ThemedItemViewHolder).run {
        val item = items[position]
        titleText.text = item.title
        bodyText.text = item.descriptions.joinToString("\n")
    }
    
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ThemedItemViewHolder(
        theme, ContextExtensions.layoutInflater(parent.context).inflate(R.layout.item_dataprocessing, parent, false)
    )
}
