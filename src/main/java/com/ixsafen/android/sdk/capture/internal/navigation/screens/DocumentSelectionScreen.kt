package com.ixsafen.android.sdk.capture.internal.navigation.screens

import com.ixsafen.android.sdk.capture.internal.navigation.Screen
import com.ixsafen.android.sdk.capture.utils.CountryCode

/** The document type choice, for [countryCode] when it is preset. */
data class DocumentSelectionScreen(
    val countryCode: CountryCode?,
    val isNfcRequired: Boolean,
    val isInWorkflow: Boolean,
) : Screen
