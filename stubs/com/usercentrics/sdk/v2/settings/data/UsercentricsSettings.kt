// Stand-in for the Usercentrics SDK's settings model: the labels the consent history reads.
package com.usercentrics.sdk.v2.settings.data

/**
 * F: the settings' categories, null when absent; variants: the A/B test setup; s the CCPA section, v the first
 * layer, u the customization, b the second layer, f/e the privacy policy and imprint addresses, l powered-by shown,
 * q the offered languages, d the language, B the service details' display format.
 */
class UsercentricsSettings(
    @JvmField val labels: UsercentricsLabels,
    @JvmField val F: List<UsercentricsCategory>? = null,
    @JvmField val variants: VariantsSettings? = null,
    @JvmField val s: CCPASettings? = null,
    @JvmField val v: FirstLayerSettings? = null,
    @JvmField val u: CustomizationSettings? = null,
    @JvmField val b: SecondLayerSettings = SecondLayerSettings("", ""),
    @JvmField val f: String? = null,
    @JvmField val e: String? = null,
    @JvmField val l: Boolean = false,
    @JvmField val q: List<String> = emptyList(),
    @JvmField val d: String = "",
    @JvmField val B: Any? = null,
) {
    /** The labels under their shipped field name. */
    val a_2: UsercentricsLabels get() = labels
}

/** b how the first layer's card shows, d whether the logo is an icon. */
class FirstLayerSettings(@JvmField val b: Any? = null, @JvmField val d: app.layout.IconType? = null)

/** a_2 the logo address. */
class CustomizationSettings(@JvmField val a_2: String? = null)

/** a_2 and b: the titles of the categories and services tabs. */
class SecondLayerSettings(@JvmField val a_2: String, @JvmField val b: String)

/** a_2 activate with Usercentrics, c the test type; a gives the variant names (the same for every language). */
class VariantsSettings(val a_2: Boolean, val c: String?, private val names: List<String>) {
    fun a(locale: String): List<String> = names
}

/**
 * Consent-history labels: J0 implicit grant, I0 implicit denial, U explicit denial, f0 explicit grant;
 * D and C the privacy policy and imprint link texts, h0 the "read more" text.
 */
class UsercentricsLabels(
    @JvmField val J0: String,
    @JvmField val I0: String,
    @JvmField val U: String,
    @JvmField val f0: String,
    @JvmField val D: String? = null,
    @JvmField val C: String? = null,
    @JvmField val h0: String? = null,
)
