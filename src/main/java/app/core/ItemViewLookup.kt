/*
 * Acts as a zero-argument function whose result depends on variant. Variant 0 runs an action on
 * the owner and returns Unit, while the other variants look up one child view of the owner by id
 * and return it.
 */
package app.core

import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.usercentrics.sdk.R
import com.usercentrics.sdk.ui.components.UCImageView
import com.usercentrics.sdk.ui.components.UCTextView

// [variant] selects either an action of [owner] or one of its child views.
class ItemViewLookup(val owner: MediaCaptureHelper, val variant: Int) : () -> Any? {
    /**
     * Variants 1 to 7 each map to their own view id. Any other value, including negatives, falls
     * to the consent type content view.
     */
    override fun invoke(): Any? = when (variant) {
        0 -> {
            owner.handleAction()
            Unit
        }
        1 -> owner.findViewById<UCImageView>(R.id.tv_close_vendorListHeaderToolbar)
        2 -> owner.findViewById<RecyclerView>(R.id.rv_item_dataProcessing)
        3 -> owner.findViewById<UCTextView>(R.id.tv_purposeHeader_dataProcessingItem)
        4 -> owner.findViewById<LinearLayout>(R.id.ll_purposeContainer_dataProcessingItem)
        5 -> owner.findViewById<UCTextView>(R.id.tv_legalbasisHeader_dataProcessingItem)
        6 -> owner.findViewById<LinearLayout>(R.id.ll_legalbasisContainer_dataProcessingItem)
        7 -> owner.findViewById<UCTextView>(R.id.tv_consentTypeHeader_dataProcessingItem)
        else -> owner.findViewById<UCTextView>(R.id.tv_consentTypeContent_dataProcessingItem)
    }
}
