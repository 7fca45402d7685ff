// Stand-in for the Usercentrics SDK's AdTechProvider: an additional-consent-mode provider.
package com.usercentrics.sdk

data class AdTechProvider(val id: Int, val name: String, val consent: Boolean) {
    companion object {
        /** The provider with the given consent. */
        fun a(provider: AdTechProvider, consent: Boolean) = provider.copy(consent = consent)
    }
}
