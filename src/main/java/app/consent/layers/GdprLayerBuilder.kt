/*
 * Builds the GDPR consent policy: buildConfig puts together a second-layer header from the
 * settings' labels, links and logo, the first layer, a footer without buttons and the categories
 * and services tabs. It then hands them to policy with the labels read from ui. The companion's
 * functions are also called by TcfLayerBuilder, so a change to links, firstLayer, footer,
 * serviceTabs or policy changes the TCF layers too.
 */
package app.consent.layers

import androidx.appcompat.widget.M1_2
import androidx.camera.view.d_2
import app.consent4.ButtonSettings
import app.consent4.ButtonType
import app.consent4.CategoryServicesMapper
import app.dispatch.Customization
import app.dispatch2.LegalInfo
import app.header.HeaderData
import app.messaging.ui.ConsentCardData
import app.ui.footer.FooterData
import com.usercentrics.sdk.v2.settings.data.UsercentricsSettings
import com.usercentrics.sdk.v2.translation.data.LegalBasisLocalization
import consent.AriaLabels
import consent.ServiceLabels
import predefined.ui.CardItem
import predefined.ui.CardSection
import predefined.ui.CategoriesTabContent
import predefined.ui.ConsentLabels
import predefined.ui.ConsentPolicy
import predefined.ui.ControllerIdSection
import predefined.ui.Link
import predefined.ui.Service
import predefined.ui.ServiceDetails
import predefined.ui.ServiceDetailsContent
import predefined.ui.ServiceList
import predefined.ui.ServicesTabContent
import predefined.ui.Tab
import predefined.ui.UiConfig
import privacy.AnalyticsEvent

/**
 * The GDPR consent layers, from the settings load's layer contents ([ui], d_2 kind 10: customization, language,
 * labels) and the settings' texts, categories and services.
 */
class GdprLayerBuilder(
    val settings: UsercentricsSettings,
    val customization: Customization,
    val ui: d_2,
    val controllerId: String,
    val categories: List<*>,
    val services: List<*>,
    val translations: LegalBasisLocalization,
) {
    fun buildConfig(): ConsentPolicy {
        val texts = settings.labels
        // The header's logo is null when the settings have no customization.
        val header = HeaderData(texts.secondLayerTitle, texts.secondLayerDescription, links(settings), null, settings.customization?.logoUrl, null)
        // The labels passed to policy are ui.d. The second layer's footer gets an empty list, so
        // it has no button rows.
        return policy(
            customization, ui.d as d_2, firstLayer(settings, texts.firstLayerTitle, settings.bannerMessage),
            d_2(header, footer(emptyList<Any>()), serviceTabs(settings, categories, services, translations, controllerId)),
        )
    }

    /** The parts the GDPR and TCF layers share. */
    companion object {
        /**
         * Privacy policy comes before imprint. Any link whose isEmpty is true is dropped, so the
         * list holds zero, one or two links.
         */
        fun links(settings: UsercentricsSettings) = listOf(
            Link.create(settings.labels.privacyPolicyLinkText, settings.privacyPolicyUrl, AnalyticsEvent.PRIVACY_POLICY_LINK),
            Link.create(settings.labels.imprintLinkText, settings.imprintUrl, AnalyticsEvent.IMPRINT_LINK),
        ).filter { !it.isEmpty() }

        /** The first layer: title, message, links, logo and the accept all, deny all and more buttons. */
        fun firstLayer(settings: UsercentricsSettings, title: String, message: String?): UiConfig {
            val card = ConsentCardData(title, message, "", links(settings), null, settings.customization?.logoUrl, null, null, settings.labels.h0)
            // The three buttons come in this fixed order, and each has only its type set.
            val buttons = listOf(ButtonType.ACCEPT_ALL, ButtonType.DENY_ALL, ButtonType.MORE)
                .map { ButtonSettings(it, null, null, null, null, null, null) }
            // With buttons [A, D, M], footer gives rows [[A], [D], [M]] plus the single group [[A,
            // D, M]]. An empty list gives no rows and no group.
            return UiConfig(UiConfig.defaultLayout, card, footer(buttons), emptyList())
        }

        /** A footer with [buttons] one a row, or all in one; no opt-out toggle. */
        fun footer(buttons: List<*>) = FooterData(null, null, false, buttons.map { listOf(it) }, listOf(buttons).filter { it.isNotEmpty() })

        /** The categories tab (each category with its services) and the services tab with the controller id. */
        fun serviceTabs(
            settings: UsercentricsSettings, categories: List<*>, services: List<*>, translations: LegalBasisLocalization, controllerId: String,
        ): List<Tab> {
            // The processing text comes from translations.data by processorId. It is null when
            // there is no data or no entry for that id.
            fun details(service: Service) = ServiceDetails(service, null, null, settings.dpsDisplayFormat, translations.data?.get(service.processorId))
            // Each group's card lists the details of its services, with the group category's
            // description.
            val categoryCards = CategoryServicesMapper.groupByCategory(categories, services).map { group ->
                CardItem(group, null, ServiceList(group.services.map(::details)), group.category.description, null)
            }
            // Every element of services is cast to Service. This tab leaves out excluded services,
            // while the categories tab takes its services from groupByCategory.
            val serviceCards = services.map { it as Service }.filter { !it.isExcluded }.map { CardItem(it, null, ServiceDetailsContent(details(it))) }
            // The categories tab comes before the services tab, and only the services tab's
            // section carries the controller id.
            return listOf(
                Tab(settings.secondLayer.categoriesTabTitle, CategoriesTabContent(listOf(CardSection(null, categoryCards, null)))),
                Tab(settings.secondLayer.servicesTabTitle, ServicesTabContent(listOf(CardSection(null, serviceCards, ControllerIdSection(translations.labels.controllerIdTitle, controllerId))))),
            )
        }

        /** The layers with the labels ([labels], d_2 kind 9: general, service and aria labels). */
        fun policy(customization: Customization, labels: d_2, firstLayer: UiConfig, secondLayer: d_2): ConsentPolicy {
            // The legal info takes the general labels' controllerIdTitle and copiedText, each cast
            // to String.
            val general = labels.b as M1_2
            val legal = LegalInfo(general.controllerIdTitle as String, general.copiedText as String, "", "")
            return ConsentPolicy(customization, ConsentLabels(general, labels.c as ServiceLabels, legal, labels.d as AriaLabels), firstLayer, secondLayer)
        }
    }
}
