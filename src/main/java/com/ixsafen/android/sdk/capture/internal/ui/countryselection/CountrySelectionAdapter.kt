package com.ixsafen.android.sdk.capture.internal.ui.countryselection

import android.view.View
import com.ixsafen.android.sdk.capture.utils.CountryCode

/** The country list of the document selection; a tapped country goes to [onCountrySelected]. */
class CountrySelectionAdapter(val onCountrySelected: (CountryCode) -> Unit) {
    companion object {
        @JvmStatic
        fun onCountryClick(adapter: CountrySelectionAdapter, country: CountryCode, view: View) = adapter.onCountrySelected(country)
    }
}
