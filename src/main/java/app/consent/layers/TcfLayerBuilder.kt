package app.consent.layers

import D8.ArgHolder
import androidx.camera.view.d_2
import app.dispatch.Customization
import app.header.HeaderData
import com.usercentrics.sdk.v2.settings.data.UsercentricsSettings
import com.usercentrics.sdk.v2.translation.data.LegalBasisLocalization
import consent.CookieInformationLabels
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import predefined.ui.CardItem
import predefined.ui.CardSection
import predefined.ui.CategoriesTabContent
import predefined.ui.ConsentPolicy
import predefined.ui.Tab
import tcf.SettingsRepository
import tcf.TcfDecision
import vendors.TcfVendorService

/**
 * The TCF consent layers, from the settings load's TCF layer contents ([tcfUi]: customization, language, labels
 * (d_2 kind 15), ad-tech providers) and the vendor list's purposes, special features and vendors in [tcf], each with
 * its toggle as the user's choices set it; the settings' other services follow as in the GDPR layers.
 */
class TcfLayerBuilder(
    val settings: UsercentricsSettings,
    val customization: Customization,
    val tcfUi: ArgHolder,
    val tcf: SettingsRepository,
    val controllerId: String,
    val categories: List<*>,
    val services: List<*>,
    val translations: LegalBasisLocalization,
) {
    fun buildConfig(): ConsentPolicy {
        val labels = tcfUi.labels as d_2
        val texts = labels.d as CookieInformationLabels
        val gvl = (tcf.vendorService as TcfVendorService?)?.repository
        val state = tcf.tcfState
        val purposes = tcf.purposes.map { toggle(TcfDecision.Kind.PURPOSE, it.id, gvl?.purposes, state?.purposeConsents) }
        val features = tcf.specialFeatures.map { toggle(TcfDecision.Kind.SPECIAL_FEATURE, it.id, gvl?.specialFeatures, state?.specialFeatures) }
        val vendors = tcf.vendors().map { CardItem(it.name, null, null, null, TcfDecision(TcfDecision.Kind.VENDOR, it.id, state?.vendorConsents?.contains(it.id) == true)) }
        val tabs = listOf(
            Tab(texts.purposesTitle, CategoriesTabContent(listOf(CardSection(null, purposes, null), CardSection(texts.specialFeaturesTitle, features, null)))),
            Tab(texts.vendorsTitle, CategoriesTabContent(listOf(CardSection(null, vendors, null)))),
        ) + GdprLayerBuilder.serviceTabs(settings, categories, services, translations, controllerId)
        val header = HeaderData(texts.secondLayerTitle, texts.secondLayerDescription, GdprLayerBuilder.links(settings), null, settings.customization?.logoUrl, null)
        return GdprLayerBuilder.policy(
            customization, labels.c as d_2, GdprLayerBuilder.firstLayer(settings, texts.firstLayerTitle, texts.firstLayerDescription),
            d_2(header, GdprLayerBuilder.footer(emptyList<Any>()), tabs),
        )
    }

    /** A purpose's or special feature's card: its name in the vendor list's texts ([names] by id), and its toggle. */
    private fun toggle(kind: TcfDecision.Kind, id: Int, names: Map<*, *>?, chosen: Set<Int>?): CardItem {
        val name = ((names?.get(id.toString()) as? JsonObject)?.get("name") as? JsonPrimitive)?.content ?: id.toString()
        return CardItem(name, null, null, null, TcfDecision(kind, id, chosen?.contains(id) == true))
    }
}
