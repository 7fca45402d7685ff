// Stand-in for the Usercentrics SDK's settings model: the labels the consent history reads.
package com.usercentrics.sdk.v2.settings.data

/** F: the settings' service list, null when absent. */
class UsercentricsSettings(@JvmField val labels: UsercentricsLabels, @JvmField val F: List<UsercentricsCategory>? = null)

/** Consent-history labels: J0 implicit grant, I0 implicit denial, U explicit denial, f0 explicit grant. */
class UsercentricsLabels(
    @JvmField val J0: String,
    @JvmField val I0: String,
    @JvmField val U: String,
    @JvmField val f0: String,
)
