/*
 * Builds an ExtendedSettings snapshot for one settings id, language and version by fetching
 * settings and translations concurrently on the given scope and awaiting both. The fetched data is
 * first stored as the current CMP data on the settings service. Each consent template then becomes
 * a ServiceConsent joined to its category, and the list is sorted. The TCF flag picks which UI
 * holder is built, accordionHolder with TCF and tabsContent without it. Session key, version
 * levels and entity level are normalized before everything is packed into the result.
 */
package consent.settings.loader

import D8.ArgHolder
import app.util.ConsentHelpers
import app.dispatch.DispatcherScope
import model.ExtendedSettings
import predefined.ui.ConsentState
import model.GdprOptions
import predefined.ui.ServiceConsent
import consent.CookieInformationLabels
import predefined.ui.VersionLevel
import app.bridge3.PluginBridge
import s6.ConsentTemplateComparator
import s6.IdFormatter
import java.util.UUID

/**
 * A null or blank sessionId makes load create a fresh session key; language and version are passed
 * as they are to the fetches.
 */
internal class SettingsLoadCoroutine(
  private val scope: DispatcherScope,
  private val dependencies: SettingsContext,
  private val sessionId: String?,
  private val settingsId: String,
  private val language: String,
  private val version: String
) {
  suspend fun load(): ExtendedSettings {
    // Both requests are started before either is awaited, so they run at the same time instead of
    // one after the other.
    val settingsDeferred = scope.async {
      fetchSettings(dependencies, settingsId, language, version)
    }
    val translationsDeferred = scope.async {
      fetchTranslations(dependencies, language)
    }
    val settings = settingsDeferred.deferred.await()
    val translations = translationsDeferred.deferred.await()
    val settingsMapper = dependencies.settingsMapper
    val apiSettings = settings.settings
    val apiServices = settings.services
    // The CMP data of this load; the consent decisions give it its regime and location.
    dependencies.settingsService.current = app.consent4.UsercentricsCMPData(apiSettings, apiServices, translations,
      variant.UiVariant.DEFAULT, com.usercentrics.sdk.v2.location.data.UsercentricsLocation(""))

    val rawCategories = apiSettings.categories
    // A null category list becomes an empty list in the result, and the lookup map below is then
    // empty as well.
    val categories = rawCategories ?: emptyList()
    // Categories by slug, so each template can find its own category.
    val categoriesBySlug = rawCategories?.associateBy { it.categorySlug } ?: emptyMap()

    val orderedServices = apiSettings.consentTemplates.map { template ->
      val category = categoriesBySlug[template.categorySlug]
      val mapped = io.sentry.util.d_2.toService(template, apiServices, translations)
      // An essential category always grants consent; otherwise the template's default applies.
      val consentStatus = if (category != null && category.isEssential) true else template.defaultConsent ?: false
      // A new random id is made for every service on every load, so service ids do not carry over
      // between loads.
      val serviceId = IdFormatter.format(UUID.randomUUID().toString())
      val categorySlug = template.categorySlug ?: ""
      val categoryLabel = category?.label ?: ""
      // For a template with no category and a null defaultConsent, consentStatus is false; with an
      // essential category it is true whatever defaultConsent says.
      val consent = ConsentState(emptyList(), consentStatus)
      val isEssential = category?.isEssential ?: false
      val disableLegalBasis = mapped.disableLegalBasis ?: false
      // Sub-services are mapped with the same call and the same services and translations as their
      // parent template.
      val subServices = template.subServices.map { io.sentry.util.d_2.toService(it, apiServices, translations) }
      // The raw defaultConsent is passed last, beside the computed consent, so a null default
      // stays distinguishable from false.
      ServiceConsent(
        mapped.dataCollected,
        mapped.dataDistribution,
        mapped.dataPurposes,
        mapped.dataRecipients,
        mapped.serviceDescription,
        mapped.templateId,
        mapped.legalBasis,
        mapped.name,
        mapped.processingCompany,
        mapped.retentionPeriodDescription,
        mapped.technologiesUsed,
        mapped.urls,
        mapped.version,
        categorySlug,
        categoryLabel,
        consent,
        isEssential,
        disableLegalBasis,
        serviceId,
        subServices,
        mapped.cookieMaxAgeSeconds,
        mapped.usesNonCookieAccess,
        mapped.deviceStorageDisclosureUrl,
        mapped.deviceStorage,
        mapped.isHidden,
        template.defaultConsent
      )
    }
    // Sorting happens after mapping, so the result order comes from ConsentTemplateComparator
    // rather than from the template order.
    val sortedServices = ConsentHelpers.sorted(orderedServices, ConsentTemplateComparator)

    val gdprOptions = GdprOptions(apiSettings.displayOnlyForEU, apiSettings.reshowBanner)
    // For example a null, empty or whitespace-only sessionId all produce a new formatted UUID; any
    // other value is used as given.
    val sessionKey =
      if (sessionId.isNullOrBlank()) IdFormatter.format(UUID.randomUUID().toString()) else sessionId

    // Unknown version levels map to -1.
    val versionList = apiSettings
      .r
      .map {
        // Matching is against lowercase literals and is case-sensitive, so "major" gives
        // VersionLevel.MAJOR.ordinal but "MAJOR" gives -1.
        when (it) {
          "MAJOR".lowercase() -> VersionLevel.MAJOR.ordinal
          "MINOR".lowercase() -> VersionLevel.MINOR.ordinal
          "PATCH".lowercase() -> VersionLevel.PATCH.ordinal
          else -> -1
        }
      }

    val tcf2Enabled = apiSettings.tcf2Enabled
    val tcf2 = apiSettings.tcf2
    var accordionHolder: ArgHolder? = null
    // This needs tcf2Enabled true and tcf2 non-null, and the tabs branch below needs tcf2Enabled
    // false. So at most one of the two holders is set, and both stay null when tcf2Enabled is true
    // and tcf2 is null.
    if (tcf2Enabled && tcf2 != null) {
      val customization = settingsMapper.mapCustomization(apiSettings)
      val translationLabels = translations.labels
      val baseLabels = PluginBridge.mapLabels(apiSettings, translations)
      val labels = apiSettings.labels
      val tcfLabels =
        CookieInformationLabels(
          labels.F,
          labels.G,
          labels.H,
          labels.I,
          labels.J,
          labels.K,
          labels.L,
          labels.M,
          labels.N,
          labels.Y,
          labels.O,
          labels.P,
          labels.Q,
          labels.R,
          labels.S,
          labels.T,
          labels.U,
          labels.V,
          labels.l0,
          labels.W,
          labels.X,
          labels.Z,
          labels.a0,
          labels.b0,
          labels.c0,
          labels.d0,
          labels.e0_2,
          labels.f0,
          labels.g0,
          translationLabels.b,
          translationLabels.a_2,
          tcf2.i
        )
      val labelsHolder = androidx.camera.view.d_2(translationLabels.d, baseLabels, tcfLabels)
      val uiLanguage = PluginBridge.mapLanguage(apiSettings)
      // The fourth argument is true only when tcf2.f0 is set and at least one ATP id is selected;
      // the ids themselves are passed either way.
      accordionHolder =
        ArgHolder(
          customization,
          uiLanguage,
          labelsHolder,
          tcf2.f0 && tcf2.selectedATPIds.isNotEmpty(),
          tcf2.selectedATPIds
        )
    }

    var tabsContent: androidx.camera.view.d_2? = null
    // Built only without TCF, from the same customization, label and language mappings as the TCF
    // branch but without the TCF labels.
    if (!tcf2Enabled) {
      val customization = settingsMapper.mapCustomization(apiSettings)
      val labels = PluginBridge.mapLabels(apiSettings, translations)
      val uiLanguage = PluginBridge.mapLanguage(apiSettings)
      tabsContent = androidx.camera.view.d_2(customization, uiLanguage, labels)
    }

    // This is the constant's name, or null when entityLevel is null.
    val entityLevel = apiSettings.entityLevel?.name

    // Categories here are the unsorted list with null turned to empty, while services are the
    // sorted list; either UI holder may be null.
    return ExtendedSettings(
      categories,
      sortedServices,
      gdprOptions,
      apiSettings.ccpa,
      sessionKey,
      apiSettings.settingsId,
      apiSettings.tcf2Enabled,
      versionList,
      accordionHolder,
      tabsContent,
      apiSettings.framework,
      entityLevel
    )
  }
}
