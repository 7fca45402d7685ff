// Stand-in for the Usercentrics SDK's UsercentricsLocation: the user's location.
package com.usercentrics.sdk.v2.location.data

/** countryCode and regionCode ("US", "CA"); regionWithCountry the region as "US-CA", isEmpty() true when unknown. */
class UsercentricsLocation(val countryCode: String, val regionCode: String = "") {
    val regionWithCountry: String get() = if (regionCode.isBlank()) countryCode else "$countryCode-$regionCode"

    fun isEmpty(): Boolean = countryCode.isBlank()

    /** Whether the user is in the EU. */
    fun isInEU(): Boolean = countryCode.uppercase() in EU

    fun country(): String = countryCode

    private companion object {
        val EU = setOf("AT", "BE", "BG", "HR", "CY", "CZ", "DK", "EE", "FI", "FR", "DE", "GR", "HU", "IE", "IT",
            "LV", "LT", "LU", "MT", "NL", "PL", "PT", "RO", "SK", "SI", "ES", "SE")
    }
}
