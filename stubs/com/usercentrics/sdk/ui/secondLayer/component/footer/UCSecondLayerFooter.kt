// Stand-in for the Usercentrics UI's second-layer footer: a plain Android layout with its opt-out toggle and its view model.
package com.usercentrics.sdk.ui.secondLayer.component.footer

import android.content.Context
import android.widget.LinearLayout
import com.usercentrics.sdk.ui.components.UCToggle

class UCSecondLayerFooter(context: Context) : LinearLayout(context) {
    @JvmField
    val toggle = UCToggle(context).also { addView(it) }

    @JvmField
    var boundViewModel: UCSecondLayerFooterViewModel? = null

    val viewModel: UCSecondLayerFooterViewModel
        get() = boundViewModel ?: throw UninitializedPropertyAccessException("lateinit property viewModel has not been initialized")

    companion object {
        /** A click on the toggle's label flips the toggle. */
        @JvmStatic
        fun toggleOptOut(footer: UCSecondLayerFooter) = footer.toggle.toggle()
    }
}
