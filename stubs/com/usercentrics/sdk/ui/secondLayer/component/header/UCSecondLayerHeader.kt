// Stand-in for the Usercentrics UI's second-layer header: a plain Android layout holding its view model.
package com.usercentrics.sdk.ui.secondLayer.component.header

import android.content.Context
import android.widget.LinearLayout
import app.consent.header.HeaderViewModel

class UCSecondLayerHeader(context: Context) : LinearLayout(context) {
    /** The view model, set when the header is bound. */
    @JvmField
    var viewModel: HeaderViewModel? = null

    /** The iso code of the language picked in the header's dropdown. */
    var language: String? = null

    companion object {
        @JvmStatic
        fun selectLanguage(header: UCSecondLayerHeader, isoCode: String) {
            header.language = isoCode
        }
    }
}
