/*
 * Runs one of two click actions using four untyped slots whose meaning depends on kind. Kind 0
 * toggles the ReadMoreLink expansion flag and rebuilds the read-more view in the container. Any
 * other kind passes the slots and the clicked view to
 * DocumentAdapter.DocumentViewHolder.onRowClick.
 */
package app.consent.ui

import android.view.View
import androidx.appcompat.widget.F0_2
import app.consent.layer.LayerController
import app.consent.readmore.ReadMoreLink
import app.theme.UiTheme
import com.ixsafen.android.sdk.capture.document.DocumentPages
import com.ixsafen.android.sdk.capture.ui.documentselection.DocumentAdapter
import com.ixsafen.android.sdk.capture.ui.documentselection.DocumentDisplayItem
import com.usercentrics.sdk.ui.components.UCTextView

/**
 * Multi-action click listener. Kind 0 = toggle read more, any other kind = document item click.
 */
class MultiActionClickListener(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val fourth: Any?,
    val kind: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val viewModel = first as LayerController
                val container = second as F0_2
                val readMoreView = third as UCTextView
                val theme = fourth as UiTheme

                // The flag lives on ReadMoreLink, not on this listener, so it persists across
                // clicks and across listener instances.
                ReadMoreLink.expanded = !ReadMoreLink.expanded
                if (ReadMoreLink.expanded) {
                    // viewModel.expanded is only ever set to true here; collapsing does not reset
                    // it.
                    viewModel.expanded = true
                    // The old read-more view is removed before the rebuild only when expanding.
                    container.removeView(readMoreView)
                }
                ReadMoreLink.createOrRemoveReadMoreView(container, theme, viewModel)
            }
            else -> {
                // All four slots are cast as nullable, so this branch passes nulls on instead of
                // failing on them.
                val link = third as String?
                val item = fourth as DocumentPages?
                DocumentAdapter.DocumentViewHolder.onRowClick(
                    first as Function3<*, *, *, *>?,
                    second as DocumentDisplayItem?,
                    link,
                    item,
                    view
                )
            }
        }
    }
}
