package app.consent.ui

import android.view.View
import app.consent.layer.LayerController
import predefined.ui.LinkAction

/**
 * Click listener that sends the deny-all link action to the view model, whatever the mode.
 */
class ConsentButtonClickListener(
    val viewModel: LayerController,
    val mode: Int
) : View.OnClickListener {

    /**
     * The mode value does not change the action sent; any Int gives DENY_ALL_LINK.
     */
    override fun onClick(view: View) {
        when (mode) {
            0 -> {
                viewModel.handleLinkAction(LinkAction.DENY_ALL_LINK)
            }
            else -> {
                viewModel.handleLinkAction(LinkAction.DENY_ALL_LINK)
            }
        }
    }
}
