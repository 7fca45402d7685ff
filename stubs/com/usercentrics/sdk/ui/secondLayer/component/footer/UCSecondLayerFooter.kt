// Stand-in for the Usercentrics UI's second-layer footer: a plain Android layout with its opt-out toggle.
package com.usercentrics.sdk.ui.secondLayer.component.footer

import android.content.Context
import android.widget.LinearLayout
import com.usercentrics.sdk.ui.components.UCToggle

class UCSecondLayerFooter(context: Context) : LinearLayout(context) {
    @JvmField
    val toggle = UCToggle(context).also { addView(it) }

    companion object {
        /** A click on the toggle's label flips the toggle. */
        @JvmStatic
        fun c(footer: UCSecondLayerFooter) = footer.toggle.toggle()
    }
}
