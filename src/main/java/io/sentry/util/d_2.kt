// Multi-role class: holds its value under a kind (a JSON format
// for the body converter, an upload's holder); as a future callback, kind 26 force-closes the
// capture session (the value) whose open failed; as an Rx consumer it takes the value and does nothing more; toService maps a
// consent settings service template to its service.
package io.sentry.util

import com.usercentrics.sdk.v2.settings.data.ServiceTemplate
import com.usercentrics.sdk.v2.settings.data.UsercentricsService
import com.usercentrics.sdk.v2.translation.data.LegalBasisLocalization

import camera2.SynchronizedCaptureSession
import com.google.common.util.concurrent.FutureCallback
import io.reactivex.rxjava3.functions.Consumer

class d_2(@JvmField val value: Any?, @JvmField val kind: Int) : FutureCallback<Any?>, Consumer<Any> {
    constructor() : this(null, 0)

    override fun onSuccess(result: Any?) {}

    override fun onFailure(t: Throwable) {
        if (kind == 26) (value as SynchronizedCaptureSession).forceClose()
    }

    override fun accept(value: Any) {}

    companion object {
        /**
         * The settings' service for the template (by template id; the template alone when the settings have
         * none), its legal-basis processor ids replaced by their texts in the translations.
         */
        @JvmStatic
        fun toService(template: ServiceTemplate, services: List<UsercentricsService>, translations: LegalBasisLocalization): UsercentricsService {
            val s = services.firstOrNull { it.a_2 == template.templateId } ?: UsercentricsService(template.templateId, template.templateId, template.categorySlug ?: "")
            val texts = translations.data.orEmpty()
            return UsercentricsService(s.a_2, s.e, s.categorySlug, s.consent, s.dataCollected, s.dataDistribution, s.dataPurposes, s.dataRecipients,
                s.serviceDescription, s.legalBasis.map { texts[it] ?: it }, s.processingCompany, s.retentionPeriodDescription,
                s.technologiesUsed, s.urls, s.version, s.disableLegalBasis, s.cookieMaxAgeSeconds, s.usesNonCookieAccess,
                s.deviceStorageDisclosureUrl, s.deviceStorage, s.isHidden)
        }
    }
}
