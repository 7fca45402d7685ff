/*
 * Turns a list of service consents into a mediation result. Each consent is keyed by template id,
 * may be overridden by the CCPA opt-out value, and is applied through the mediation graph held in
 * owner.state. When TCF data is given, granular entries for the adjust template's vendors come
 * first. Entries for the template ids follow: ids from a fixed list go through the adjust
 * settings, and the rest go through their own graph template. Every entry is logged and then
 * converted to ConsentApplied for the returned payload.
 */
package app.consent4

import com.usercentrics.sdk.UsercentricsServiceConsent
import com.usercentrics.sdk.mediation.data.ConsentApplied
import com.usercentrics.sdk.mediation.data.MediationResultPayload
import mediation.AppliedConsent
import mediation.AppliedTemplate
import mediation.ConsentMediationPayload
import mediation.GranularConsent
import mediation.TcfContext

class ConsentMediationApplier(
    private val owner: ConsentHandler,
    private val consents: ArrayList<UsercentricsServiceConsent>,
    private val tcfData: TcfContext?,
) {
    fun apply(): MediationResultPayload {
        val state = owner.state
        // Despite its name, this holds the CCPA opt-out flag. When CCPA is disabled, takeIf yields
        // null, so the payload carries no override value.
        val tcf = owner.isCcpaEnabled().takeIf { it }?.let { state.ccpa.value.ccpaData().optedOut }
        // If two consents share a template id, associate keeps the last status.
        val consentMap = consents.associate { it.templateId to it.status }
        val payload = ConsentMediationPayload(consentMap, tcfData, tcf)

        val handler = state.mediation.value
        val appliedConsents = arrayListOf<AppliedConsent>()

        val graph = handler.graph
        val templateIds = consentMap.keys
        val adjustTemplate = graph.adjust
        // isAdjustIncluded gates both the granular signals and the fixed-id routing below.
        val isAdjustIncluded = adjustTemplate.id in templateIds
        val adjustSettings = adjustTemplate.settings

        if (tcfData != null) {
            val granularConsents = arrayListOf<AppliedConsent>()
            val handledTcfIds = mutableSetOf<Int>()
            graph.templateList.forEach { template ->
                val tcfId = template.tcfId() ?: return@forEach
                // A granular consent exists only when the template's TCF id has an entry in
                // tcfData.services. Each flag comes from check with the numbers listed beside it.
                val granularConsent = tcfData.services[tcfId]?.let { vendorConsent ->
                    GranularConsent(
                        consent = tcfData.base,
                        marketing = tcfData.check(vendorConsent, 9, 10),
                        statistics = tcfData.check(vendorConsent, 1),
                        ad = tcfData.check(vendorConsent, 1, 7),
                        personalised = tcfData.check(vendorConsent, 3, 4),
                    )
                }
                // handledTcfIds keeps one entry per TCF id even when several templates share it.
                // The first matching template in templateList names that entry.
                if (granularConsent != null && isAdjustIncluded && tcfId !in handledTcfIds) {
                    // An id outside adjustTemplate.tcfIds is reported as not consented, and
                    // applyGranular is not called.
                    val consented = if (!adjustTemplate.tcfIds.contains(tcfId))
                        false else adjustSettings.applyGranular(granularConsent)
                    granularConsents.add(
                        AppliedConsent(
                            name = "${template.name()} (Adjust Signal)",
                            consented = consented,
                            granular = granularConsent,
                        ),
                    )
                    handledTcfIds.add(tcfId)
                }
            }
            // Granular entries are added before template entries, so they lead both the log and
            // the result.
            appliedConsents.addAll(granularConsents)
        }

        val templateConsents = payload.consents.entries.mapNotNull { (templateId, consented) ->
            val tcfValue = payload.tcfValue
            // isOverridden only tells the graph template whether an override exists. Example: with
            // tcfValue true, a false consent stays false and a true one stays true; with tcfValue
            // false, a false consent becomes true.
            val isOverridden = tcfValue != null
            // A present override value turns every missing consent into its negation
            val isConsented = if (tcfValue == null) consented
            else if (consented) true else !tcfValue

            // These ids take the adjust route only when the adjust template is itself among the
            // consents. Otherwise they go to graph.templates like any other id.
            if (isAdjustIncluded && templateId in listOf(
                    "Jy6PlrM3", "weoN4Lb_MjWLuu", "ocv9HNX_g", "S1_9Vsuj-Q",
                    "t-TPeXsRi", "QcD9GVNXZ", "tMLzMavbHZoxW0", "6-qobRfu", "Skj79NodobQ", "HJSPc4ids-Q",
                    "gUbemZYaQwqxss",
                )
            ) {
                // The flag each branch returns goes into the consented field, which the log below
                // reads as whether consent could be passed. isConsented is kept separately as the
                // consent value.
                when (templateId) {
                    adjustTemplate.id -> AppliedTemplate("Adjust", adjustSettings.applyAdjust(isConsented))
                    "weoN4Lb_MjWLuu" -> AppliedTemplate("AppleAds", adjustSettings.applyNamed("apple_ads", isConsented))
                    "ocv9HNX_g" -> AppliedTemplate("Facebook", adjustSettings.applyNamed("facebook", isConsented))
                    "S1_9Vsuj-Q" -> AppliedTemplate("GoogleAds", adjustSettings.applyNamed("adwords", isConsented))
                    "t-TPeXsRi" -> AppliedTemplate("GoogleMarketingPlatform", adjustSettings.applyNamed("google_marketing_platform", isConsented))
                    "QcD9GVNXZ" -> AppliedTemplate("Snapchat", adjustSettings.applyNamed("snapchat", isConsented))
                    "tMLzMavbHZoxW0" -> AppliedTemplate("Tencent", adjustSettings.applyNamed("tencent", isConsented))
                    "6-qobRfu" -> AppliedTemplate("TikTokSan", adjustSettings.applyNamed("tiktok_san", isConsented))
                    "Skj79NodobQ" -> AppliedTemplate("Twitter", adjustSettings.applyNamed("twitter", isConsented))
                    "HJSPc4ids-Q" -> AppliedTemplate("YahooGemini", adjustSettings.applyNamed("yahoo_gemini", isConsented))
                    "gUbemZYaQwqxss" -> AppliedTemplate("YahooJapanSearch", adjustSettings.applyNamed("yahoo_japan_search", isConsented))
                    else -> AppliedTemplate("UNKNOWN", false)
                }.let { AppliedConsent(it.name, it.consented, templateId, isConsented) }
            } else {
                // Ids without a graph template produce no entry, which is why mapNotNull is used.
                val template = graph.templates[templateId] ?: return@mapNotNull null
                val consent = template.apply(isConsented, isOverridden)
                AppliedConsent(template.name(), consent, templateId, isConsented)
            }
        }

        appliedConsents.addAll(templateConsents)

        // Destructuring follows AppliedConsent's order: name, consented, templateId, consent,
        // granular. A false consented logs a failure line; otherwise granular entries log their
        // signal, and the rest log the uppercased consent, for example TRUE.
        appliedConsents.forEach { (name, isConsented, _, consent, granularConsent) ->
            val isGranular = granularConsent != null
            handler.logger.debug(
                if (!isConsented) {
                    "[Mediation] $name - Unable to pass ${if (isGranular) "Granular " else ""}consent. Please, report this issue to Usercentrics. https://usercentricssupport.zendesk.com/hc/en-us/requests/new"
                } else if (isGranular) {
                    "[Mediation] Applied Granular Consent to $name - $granularConsent"
                } else "[Mediation] Applied $name - Consent is ${consent.toString().uppercase()}",
                null,
            )
        }

        // Null template ids become an empty string, and null consents become false.
        return MediationResultPayload(
            appliedConsents.map {
                ConsentApplied(
                    it.name,
                    it.templateId.orEmpty(),
                    it.consent ?: false,
                    it.consented,
                )
            },
        )
    }
}
