// Stand-in for the Usercentrics SDK's settings model: the labels the consent history reads.
package com.usercentrics.sdk.v2.settings.data

/** F: the settings' categories, null when absent; variants: the A/B test setup. */
class UsercentricsSettings(
    @JvmField val labels: UsercentricsLabels,
    @JvmField val F: List<UsercentricsCategory>? = null,
    @JvmField val variants: VariantsSettings? = null,
)

/** a_2 activate with Usercentrics, c the test type; a gives the variant names (the same for every language). */
class VariantsSettings(val a_2: Boolean, val c: String?, private val names: List<String>) {
    fun a(locale: String): List<String> = names
}

/** Consent-history labels: J0 implicit grant, I0 implicit denial, U explicit denial, f0 explicit grant. */
class UsercentricsLabels(
    @JvmField val J0: String,
    @JvmField val I0: String,
    @JvmField val U: String,
    @JvmField val f0: String,
)
