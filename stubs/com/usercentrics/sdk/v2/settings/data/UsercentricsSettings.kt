// Stand-in for the Usercentrics SDK's settings model: the labels the consent history reads.
package com.usercentrics.sdk.v2.settings.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

/**
 * categories: the settings' categories, null when absent; variants: the A/B test setup; reshowBanner: after
 * how many months to ask again; r the version levels that ask again, entityLevel the entity level, framework the US
 * framework's name, bannerMessage the GDPR first layer's message. The JSON keys are the shipped field names.
 */
@Serializable
class UsercentricsSettings(
    @JvmField val labels: UsercentricsLabels,
    @SerialName("F") @JvmField val categories: List<UsercentricsCategory>? = null,
    @Transient @JvmField val variants: VariantsSettings? = null,
    @SerialName("s") @JvmField val ccpa: CCPASettings? = null,
    @Transient @JvmField val firstLayer: FirstLayerSettings? = null,
    @SerialName("u") @JvmField val customization: CustomizationSettings? = null,
    @SerialName("b") @JvmField val secondLayer: SecondLayerSettings = SecondLayerSettings("", ""),
    @SerialName("f") @JvmField val privacyPolicyUrl: String? = null,
    @SerialName("e") @JvmField val imprintUrl: String? = null,
    @SerialName("l") @JvmField val enablePoweredBy: Boolean = false,
    @SerialName("q") @JvmField val languagesAvailable: List<String> = emptyList(),
    @SerialName("d") @JvmField val language: String = "",
    @Transient @JvmField val dpsDisplayFormat: Any? = null,
    @SerialName("E") @JvmField val consentTemplates: List<ServiceTemplate> = emptyList(),
    @SerialName("m") @JvmField val displayOnlyForEU: Boolean = false,
    @SerialName("o") @JvmField val reshowBanner: Int = 0,
    @JvmField val r: List<String> = emptyList(),
    @SerialName("n") @JvmField val tcf2Enabled: Boolean = false,
    @SerialName("t") @JvmField val tcf2: TCF2Settings? = null,
    @SerialName("C") @JvmField val entityLevel: EntityLevel? = null,
    @SerialName("j") @JvmField val settingsId: String = "",
    @SerialName("c") @JvmField val framework: String? = null,
    @JvmField val bannerMessage: String? = null,
)

/** How the first layer's card shows, and whether the logo is an icon. */
class FirstLayerSettings(@JvmField val cardDisplay: Any? = null, @JvmField val logoType: app.layout.IconType? = null)

/** The logo address. */
@Serializable
class CustomizationSettings(@SerialName("a_2") @JvmField val logoUrl: String? = null)

/** The titles of the categories and services tabs. */
@Serializable
class SecondLayerSettings(@SerialName("a_2") @JvmField val categoriesTabTitle: String, @SerialName("b") @JvmField val servicesTabTitle: String)

/** Whether to activate with Usercentrics, the test type; variantNames gives the variant names (the same for every language). */
class VariantsSettings(val activateWithUsercentrics: Boolean, val testType: String?, private val names: List<String>) {
    fun variantNames(locale: String): List<String> = names
}

/**
 * Consent-history labels: J0 implicit grant, I0 implicit denial, U explicit denial, f0 explicit grant;
 * privacyPolicyLinkText and imprintLinkText the link texts, h0 the "read more" text; F to g0 the TCF layer's texts;
 * firstLayerTitle, secondLayerTitle and secondLayerDescription the GDPR layers' texts.
 */
@Serializable
class UsercentricsLabels(
    @JvmField val J0: String,
    @JvmField val I0: String,
    @JvmField val U: String,
    @JvmField val f0: String,
    @SerialName("D") @JvmField val privacyPolicyLinkText: String? = null,
    @SerialName("C") @JvmField val imprintLinkText: String? = null,
    @JvmField val h0: String? = null,
    @JvmField val F: String = "", @JvmField val G: String = "", @JvmField val H: String = "", @JvmField val I: String = "",
    @JvmField val J: String = "", @JvmField val K: String = "", @JvmField val L: String = "", @JvmField val M: String = "",
    @JvmField val N: String = "", @JvmField val O: String = "", @JvmField val P: String = "", @JvmField val Q: String = "",
    @JvmField val R: String = "", @JvmField val S: String = "", @JvmField val T: String = "", @JvmField val V: String = "",
    @JvmField val W: String = "", @JvmField val X: String = "", @JvmField val Y: String = "", @JvmField val Z: String = "",
    @JvmField val a0: String = "", @JvmField val b0: String = "", @JvmField val c0: String = "", @JvmField val d0: String = "",
    @JvmField val e0_2: String = "", @JvmField val g0: String = "", @JvmField val l0: String = "",
    @JvmField val firstLayerTitle: String = "", @JvmField val secondLayerTitle: String = "",
    @JvmField val secondLayerDescription: String = "",
)

/** A service template of the settings: its template id, category slug, default consent and sub-services. */
@Serializable
class ServiceTemplate(
    @SerialName("a_2") @JvmField val templateId: String,
    @SerialName("e") @JvmField val categorySlug: String? = null,
    @SerialName("b") @JvmField val defaultConsent: Boolean? = null,
    @SerialName("h") @JvmField val subServices: List<ServiceTemplate> = emptyList(),
)

enum class EntityLevel { SERVICE, CATEGORY }
