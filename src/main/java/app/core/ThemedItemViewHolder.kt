/*
 * Holds one list row's title and body views and styles the row once from the theme's colors. It
 * gives the row a bordered rectangle background and paints the accessibility container in the
 * border color.
 */
package app.core

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import androidx.datastore.preferences.protobuf.z0_2
import androidx.recyclerview.widget.RecyclerView
import app.theme.UiTheme
import com.usercentrics.sdk.R
import com.usercentrics.sdk.ui.components.UCTextView

class ThemedItemViewHolder(theme: UiTheme, itemView: View) : RecyclerView.ViewHolder(itemView) {
    /**
     * Both views are looked up lazily, but init forces them, so a layout missing either id throws
     * when the holder is built.
     */
    val titleText: UCTextView by lazy { itemView.findViewById<UCTextView>(R.id.tv_title_dataCategory)!! }
    val bodyText: UCTextView by lazy { itemView.findViewById<UCTextView>(R.id.tv_description_dataCategory)!! }
    
    init {
        val a11yContainer = itemView.findViewById<View>(R.id.layout_item_a11y_container)
        
        titleText.applyTheme(theme)
        bodyText.applyTheme(theme)
        
        theme.colors.apply {
            backgroundColor?.let { titleText.setBackgroundColor(it) }
            
            itemView.background = GradientDrawable().apply { 
                shape = GradientDrawable.RECTANGLE
                // Without a theme background color, the title keeps its default background and the
                // row falls back to white.
                setColor(backgroundColor ?: Color.WHITE)
                setStroke(z0_2.o(1, itemView.context), borderColor)
            }
            
            a11yContainer!!.setBackgroundColor(borderColor)
        }
    }
}
