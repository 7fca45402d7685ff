/*
 * Assembles a two-layer CCPA consent policy from settings, customization, label and translation
 * data, and separately reads profile asset files and hands results to an executor. A single class
 * serves both roles through two constructors, and the same loosely typed fields hold different
 * objects in each. buildConfig needs the first constructor: it casts the fields back to their
 * settings types, builds the first layer directly and the second layer through a
 * SecondLayerBuilder. isFormatFileTypeValid and sendHttpRequest need the second constructor, whose
 * executor, diagnostics and version bytes sit in settings, customization and labels.
 */
package app.consent.layers

import android.content.res.AssetManager
import android.os.Build
import androidx.appcompat.widget.M1_2
import androidx.camera.view.d_2
import app.consent4.FirstLayerInputs
import app.consent4.CategoryServicesMapper
import privacy.AnalyticsEvent
import app.dispatch.Customization
import app.dispatch2.LegalInfo
import app.header.HeaderData
import app.layout.IconType
import app.messaging.ui.ConsentCardData
import app.profiles.ProfileDiagnostics
import app.profiles.ProfileVersions
import app.sorting.EntryComparator
import predefined.ui.ConsentLabels
import app.tasks.ResultRunnable
import app.text.LocalizedText
import app.ui.footer.FooterData
import app.ui.poweredby.PoweredBy
import com.usercentrics.sdk.v2.settings.data.UsercentricsSettings
import com.usercentrics.sdk.v2.translation.data.LegalBasisLocalization
import io.sentry.config.a
import predefined.ui.ActionButton
import predefined.ui.ButtonCustomizations
import predefined.ui.CardItem
import predefined.ui.CardSection
import predefined.ui.CategoriesTabContent
import consent.ServiceLabels
import predefined.ui.ConsentAction
import predefined.ui.ConsentPolicy
import predefined.ui.ControllerIdSection
import predefined.ui.LanguageEntry
import predefined.ui.LanguageSelector
import predefined.ui.Link
import predefined.ui.Service
import predefined.ui.ServiceDetails
import predefined.ui.ServiceDetailsContent
import consent.AriaLabels
import predefined.ui.ServiceList
import predefined.ui.ServicesTabContent
import predefined.ui.Tab
import predefined.ui.UiConfig

import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.IOException
import java.io.Serializable
import java.util.concurrent.Executor

/**
 * Holds either the data for building the CCPA consent layers or, through the second
 * constructor, the state for reading profile assets; the fields are shared by both roles.
 */
class ConsentLayerBuilder {
    @JvmField
    var isAutoBlocking: Boolean

    /**
     * Holds the UsercentricsSettings with the first constructor and the Executor with the second;
     * buildConfig and sendHttpRequest each cast it to the type they need.
     */
    @JvmField
    val settings: Any

    /**
     * Holds the Customization with the first constructor and the ProfileDiagnostics with the
     * second; isFormatFileTypeValid reports compressed assets through it.
     */
    @JvmField
    val customization: Any

    /**
     * With the first constructor this id is shown in the controller-id section under the services
     * tab.
     */
    @JvmField
    val controllerId: String

    /**
     * Holds the category list with the first constructor and the profile File with the second.
     */
    @JvmField
    val categories: Any

    /**
     * Holds the d_2 label bundle with the first constructor, or the version bytes chosen for the
     * running API level with the second, which are null outside API 24 to 34.
     */
    @JvmField
    val labels: Any?

    @JvmField
    var services: Any? = null

    /**
     * Stays null when the second constructor is used.
     */
    @JvmField
    var translations: Any? = null

    constructor(
        settings: UsercentricsSettings,
        customization: Customization,
        labels: d_2,
        controllerId: String,
        categories: List<*>,
        services: List<*>,
        isAutoBlocking: Boolean,
        translations: LegalBasisLocalization,
    ) {
        this.settings = settings
        this.customization = customization
        this.labels = labels
        this.controllerId = controllerId
        this.categories = categories
        this.services = services
        this.isAutoBlocking = isAutoBlocking
        this.translations = translations
    }

    /**
     * The casts at the top throw ClassCastException if this instance came from the second
     * constructor, and ccpa!! throws NullPointerException when the settings carry no CCPA block.
     */
    fun buildConfig(): ConsentPolicy {
        val sdkLabels = this.labels as d_2
        val controllerDetails = sdkLabels.b as M1_2
        val usercentricsSettings = this.settings as UsercentricsSettings
        val ccpaSettings = usercentricsSettings.ccpa!!
        // Combines the controller-id title and copied text from the labels with the CCPA button
        // texts.
        val customizationData = LegalInfo(
            controllerDetails.controllerIdTitle as String,
            controllerDetails.copiedText as String,
            ccpaSettings.manageSettingsButtonText,
            ccpaSettings.okButtonText
        )
        val dbData = ConsentLabels(
            controllerDetails,
            sdkLabels.c as ServiceLabels,
            customizationData,
            sdkLabels.d as AriaLabels
        )
        val customizationValue = this.customization as Customization
        val uiData = FirstLayerInputs(usercentricsSettings, customizationValue, isAutoBlocking)

        // A missing first-layer layout falls back to UiConfig.defaultLayout.
        val mainUi = ccpaSettings.firstLayerLayout ?: UiConfig.defaultLayout
        // The info text is shown only when showFirstLayerMessage is set; otherwise the card gets null rather than
        // text.
        val info = if (ccpaSettings.showFirstLayerMessage) ccpaSettings.firstLayerMessage else null
        // A missing heading becomes an empty string rather than null.
        val infoHeader = ccpaSettings.firstLayerHeading ?: ""
        val firstLayer = usercentricsSettings.firstLayer
        val cardDisplay = firstLayer?.cardDisplay ?: FirstLayerInputs.defaultCardDisplay
        val logoUrl = usercentricsSettings.customization?.logoUrl
        val settingsLabels = usercentricsSettings.labels
        // Links whose Link.create result is empty are dropped, so a missing imprint URL leaves
        // only the privacy-policy link.
        val controllerLinks = listOf(
            Link.create(settingsLabels.privacyPolicyLinkText, usercentricsSettings.privacyPolicyUrl, AnalyticsEvent.PRIVACY_POLICY_LINK),
            Link.create(settingsLabels.imprintLinkText, usercentricsSettings.imprintUrl, AnalyticsEvent.IMPRINT_LINK),
        ).filter { !it.isEmpty() }
        // This is a nullable Boolean: it is null when firstLayer or its logoType is missing, and
        // true only for IconType.ICON.
        val isIcon = firstLayer?.logoType?.equals(IconType.ICON)
        val banner = ConsentCardData(
            ccpaSettings.firstLayerTitle,
            info,
            infoHeader,
            controllerLinks,
            cardDisplay,
            logoUrl,
            null,
            isIcon,
            settingsLabels.h0
        )
        // The opt-out text appears only while hideOptOutToggle is false.
        val optOutText = if (!ccpaSettings.hideOptOutToggle) LocalizedText(ccpaSettings.optOutToggleText, 5) else null
        val poweredByEnabled = usercentricsSettings.enablePoweredBy
        val poweredBy = PoweredBy(poweredByEnabled)
        val buttonCustomizations = uiData.customization.buttonCustomizations as ButtonCustomizations
        val okButton = ActionButton(ccpaSettings.okButtonText, ConsentAction.OK, buttonCustomizations.okButton)
        val manageButton = ActionButton(ccpaSettings.manageSettingsButtonText, ConsentAction.MANAGE_SETTINGS, buttonCustomizations.manageSettingsButton)
        val poweredByText = if (poweredByEnabled) {
            // Both layers build the same fixed attribution text, and only when enablePoweredBy is
            // set.
            LocalizedText(StringBuilder().append("Powered by").append(' ').append("Usercentrics Consent Management").toString(), 5)
        } else {
            null
        }
        // listOfNotNull keeps only the non-null results of the a.x calls; the first layer passes
        // both the OK and the manage-settings buttons.
        val buttonRows = listOfNotNull(a.x(null, null), a.x(okButton), a.x(null), a.x(manageButton))
        val singleRow = listOfNotNull(a.x(manageButton, okButton, null, null, null))
        val footer = FooterData(poweredByText, optOutText, uiData.isAutoBlocking, buttonRows, singleRow)
        val firstLayerData = UiConfig(mainUi, banner, footer, emptyList())

        // The second layer is built from a SecondLayerBuilder created from the same inputs, and
        // the code below reads its settings and customization instead of this object's fields.
        val builder = SecondLayerBuilder(
            usercentricsSettings,
            customizationValue,
            controllerId,
            categories as List<*>,
            services as List<*>,
            isAutoBlocking,
            translations as LegalBasisLocalization
        )
        val secondSettings = builder.settings
        val ccpaConfig = secondSettings.ccpa!!
        // Each available language code becomes a LanguageEntry, and the entries are sorted with
        // EntryComparator(3) before they are offered.
        val languages = (secondSettings.languagesAvailable as Iterable<*>).map { LanguageEntry(it as String) }
            .sortedWith(EntryComparator(3))
        // A selector is offered only when hideLanguageSwitch is off and more than one language is configured.
        // A single language gives none.
        val languageSelector = if (!ccpaConfig.hideLanguageSwitch) {
            if (languages.size > 1) {
                // The current language from the settings is the preselected entry; for example,
                // with de and en available and the switch shown, the size check passes and en or
                // de is marked current.
                LanguageSelector(languages, LanguageEntry(secondSettings.language))
            } else {
                null
            }
        } else {
            null
        }
        val secondLogoUrl = secondSettings.customization?.logoUrl
        val secondLabels = secondSettings.labels
        val secondLinks = listOf(
            Link.create(secondLabels.privacyPolicyLinkText, secondSettings.privacyPolicyUrl, AnalyticsEvent.PRIVACY_POLICY_LINK),
            Link.create(secondLabels.imprintLinkText, secondSettings.imprintUrl, AnalyticsEvent.IMPRINT_LINK),
        ).filter { !it.isEmpty() }
        // The header gets the second-layer title, description and filtered links, plus
        // SecondLayerBuilder.defaultCardDisplay rather than a card display from the settings.
        val header = HeaderData(
            ccpaConfig.secondLayerTitle,
            ccpaConfig.secondLayerDescription,
            secondLinks,
            SecondLayerBuilder.defaultCardDisplay,
            secondLogoUrl,
            languageSelector
        )
        // Each layer reads hideOptOutToggle from its own settings object, so the first-layer and
        // second-layer checks are separate.
        val secondOptOutText = if (!ccpaConfig.hideOptOutToggle) LocalizedText(ccpaConfig.optOutToggleText, 5) else null
        val secondPoweredByEnabled = secondSettings.enablePoweredBy
        val secondPoweredBy = PoweredBy(secondPoweredByEnabled)
        val secondOkButton = ActionButton(
            ccpaConfig.okButtonText,
            ConsentAction.OK,
            (builder.customization.buttonCustomizations as ButtonCustomizations).okButton
        )
        val secondPoweredByText = if (secondPoweredByEnabled) {
            LocalizedText(StringBuilder().append("Powered by").append(' ').append("Usercentrics Consent Management").toString(), 5)
        } else {
            null
        }
        // The second footer offers only the OK button; the manage-settings button is not passed
        // here.
        val secondButtonRows = listOfNotNull(a.x(null, null), a.x(secondOkButton), a.x(null), a.x(null))
        val secondSingleRow = listOfNotNull(a.x(null, secondOkButton, null, null, null))
        val secondFooter = FooterData(secondPoweredByText, secondOptOutText, builder.isAutoBlocking, secondButtonRows, secondSingleRow)

        val secondLayer = secondSettings.secondLayer
        // Groups the builder's services under their categories; each group becomes one card
        // holding its services' details and the category description.
        val categoryGroups = CategoryServicesMapper.groupByCategory(builder.categories, builder.services)
        val categoryCards = categoryGroups.map { group ->
            val serviceDetails = (group.services as Iterable<*>).map {
                val service = it as Service
                // Processing info is looked up by each service's processorId, and the same lookup
                // is repeated for the services tab.
                val processingInfo = builder.processingInfo(service.processorId)
                ServiceDetails(service, null, null, secondSettings.dpsDisplayFormat, processingInfo)
            }
            CardItem(group, null, ServiceList(serviceDetails), group.category.description, null)
        }
        val categoriesTab = Tab(
            secondLayer.categoriesTabTitle,
            CategoriesTabContent(listOf(CardSection(null, categoryCards, null)))
        )
        // Services flagged isExcluded are left out of the services tab, which shows one card per
        // remaining service.
        val serviceCards = builder.services.filter { !(it as Service).isExcluded }.map {
            val service = it as Service
            val processingInfo = builder.processingInfo(service.processorId)
            val details = ServiceDetails(service, null, null, secondSettings.dpsDisplayFormat, processingInfo)
            CardItem(service, null, ServiceDetailsContent(details))
        }
        // The controller-id section pairs the translated title with the builder's controller id
        // and sits under the service cards.
        val controllerIdSection = ControllerIdSection(builder.translations.labels.controllerIdTitle, builder.controllerId)
        val servicesTab = Tab(
            secondLayer.servicesTabTitle,
            ServicesTabContent(listOf(CardSection(null, serviceCards, controllerIdSection)))
        )
        // The tabs keep their order: categories first, then services.
        val secondLayerData = d_2(header, secondFooter, listOf(categoriesTab, servicesTab))
        // The returned policy carries the customization, the label bundle and both layers.
        return ConsentPolicy(customizationValue, dbData, firstLayerData, secondLayerData)
    }

    /**
     * Returns an open stream over the asset, or null when the asset is missing. Other IOExceptions
     * from openFd propagate to the caller.
     */
    @Throws(IOException::class)
    fun isFormatFileTypeValid(assets: AssetManager, fileName: String): FileInputStream? {
        val stream: FileInputStream? = try {
            assets.openFd(fileName).createInputStream()
        } catch (e: FileNotFoundException) {
            val message = e.message
            // A not-found message that mentions "compressed" is reported to the diagnostics before
            // null is returned; any other not-found message gives only null.
            if (message != null && message.contains("compressed")) {
                (customization as ProfileDiagnostics).onCompressedAsset()
            }
            null
        }
        return stream
    }

    /**
     * Wraps the type and payload in a ResultRunnable with this object, then hands it to the
     * executor in settings, so this only works on an instance from the second constructor.
     */
    fun sendHttpRequest(responseType: Int, response: Serializable?) {
        val runnable = ResultRunnable(this, responseType, response, 8)
        (settings as Executor).execute(runnable)
    }

    /**
     * This constructor fills the fields with asset-reading state. services and translations stay
     * null, and labels is set from the API level below.
     */
    constructor(
        assets: AssetManager,
        executor: Executor,
        diagnostics: ProfileDiagnostics,
        controllerId: String,
        file: File,
    ) {
        // Fields set here are reused by isFormatFileTypeValid and sendHttpRequest.
        isAutoBlocking = false
        settings = executor
        customization = diagnostics
        this.controllerId = controllerId
        categories = file
        val sdkInt = Build.VERSION.SDK_INT
        var versionBytes: ByteArray? = null
        // Only API levels 24 to 34 have a known profile version
        if (sdkInt >= Build.VERSION_CODES.N && sdkInt <= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            // Every code from 24 to 34 is matched, so else is not reached inside the range; for
            // example, API 30 selects forApi28, and API 33 selects forApi31.
            versionBytes = when (sdkInt) {
                Build.VERSION_CODES.N, Build.VERSION_CODES.N_MR1 -> ProfileVersions.forApi24
                Build.VERSION_CODES.O -> ProfileVersions.forApi26
                Build.VERSION_CODES.O_MR1 -> ProfileVersions.forApi27
                Build.VERSION_CODES.P, Build.VERSION_CODES.Q, Build.VERSION_CODES.R -> ProfileVersions.forApi28
                Build.VERSION_CODES.S, Build.VERSION_CODES.S_V2, Build.VERSION_CODES.TIRAMISU,
                Build.VERSION_CODES.UPSIDE_DOWN_CAKE -> ProfileVersions.forApi31
                else -> null
            }
        }
        // Outside the range versionBytes stays null, so labels is null.
        labels = versionBytes
    }
}
