// Stand-in for the Usercentrics SDK's AdTechProvider: an additional-consent-mode provider.
package com.usercentrics.sdk

data class AdTechProvider(val id: Int, val name: String, val consent: Boolean)
