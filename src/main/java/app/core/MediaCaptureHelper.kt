package app.core

import android.content.Context
import android.widget.LinearLayout

/**
 * The service details view: a header toolbar with a close button over the service's
 * data-processing item. ItemViewLookup finds its child views, ClickHandler routes its clicks and
 * ResultHandler hands it the service's storage disclosures.
 */
class MediaCaptureHelper(context: Context, val callbacks: Callbacks) : LinearLayout(context) {
    class Callbacks(val closeAction: () -> Unit, val action: () -> Unit, val click: () -> Unit)

    var disclosures: List<*> = emptyList<Any?>()

    fun handleAction() = callbacks.action()

    fun handleClick() = callbacks.click()

    fun showDisclosures(list: List<*>) {
        disclosures = list
    }
}
