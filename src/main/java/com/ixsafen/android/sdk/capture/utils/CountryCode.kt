package com.ixsafen.android.sdk.capture.utils

import java.io.Serializable

/** An ISO 3166 alpha-2 country of document issue. */
data class CountryCode(val alpha2: String) : Serializable
