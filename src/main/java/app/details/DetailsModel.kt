package app.details

import android.content.Context
import app.dispatch.Customization
import predefined.ui.ConsentLabels

/**
 * A copyable details section (such as the controller id): its [text], the labels and customization
 * it is drawn with, and the section last given to [render], drawn again when the settings change.
 */
class DetailsModel(
    val context: Context,
    val text: String,
    var labels: ConsentLabels,
    var customization: Customization?,
    private val draw: (DetailsModel, Any) -> Unit,
) {
    var pendingSection: Any? = null

    fun render(section: Any) {
        pendingSection = section
        draw(this, section)
    }
}
