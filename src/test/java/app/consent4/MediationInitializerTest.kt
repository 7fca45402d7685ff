/*
 * Drives MediationInitializer and TcfDataHandler against a ConsentSession wired to a
 * MediationHandler whose template points at RecordingSdk by class name. It then checks the
 * mediation payloads, the debug log lines and the callbacks that come out. State is set up in the
 * fields and the init block: every mediation result lands in results, every debug message lands in
 * logs, and each completion callback bumps done. The first test runs without TCF. The second
 * switches the manager to the TCF variant and then hands TCF data in to finish.
 */
package app.consent4

import com.usercentrics.sdk.mediation.data.ConsentApplied
import com.usercentrics.sdk.mediation.data.MediationResultPayload
import com.usercentrics.sdk.services.tcf.interfaces.TCFData
import com.usercentrics.sdk.services.tcf.interfaces.TCFPurpose
import com.usercentrics.sdk.services.tcf.interfaces.TCFVendor
import com.usercentrics.sdk.v2.location.data.UsercentricsLocation
import com.usercentrics.sdk.v2.settings.data.UsercentricsLabels
import com.usercentrics.sdk.v2.settings.data.UsercentricsService
import com.usercentrics.sdk.v2.settings.data.UsercentricsSettings
import com.usercentrics.sdk.v2.settings.data.VariantsSettings
import com.usercentrics.sdk.v2.translation.data.LegalBasisLocalization
import consent.ConsentSession
import logging.Logger2
import mediation.AdjustSettings
import mediation.AdjustTemplate
import mediation.MediationGraph
import mediation.MediationHandler
import mediation.MediationTemplate
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import variant.UiVariant

@RunWith(RobolectricTestRunner::class)
class MediationInitializerTest {
    private val logs = mutableListOf<String>()
    private val sdk = RecordingSdk::class.java.name
    private val analytics = MediationTemplate("Analytics SDK", 10, sdk, "setConsent")
    /**
     * The graph maps the config service id analytics to the template, and its AdjustTemplate lists
     * vendor 10, the vendor the TCF test grants consent to.
     */
    private val mediation = MediationHandler(
        MediationGraph(listOf(analytics), mapOf("analytics" to analytics), AdjustTemplate("Jy6PlrM3", listOf(10), AdjustSettings(sdk))),
        object : Logger2 { override fun debug(message: String, cause: Throwable?) { logs += message } },
    )
    private val session = ConsentSession(mediation = mediation)
    private val results = mutableListOf<MediationResultPayload>()
    private var done = 0

    init {
        mediation.listeners += { results += it }
        // Turns gdprEnabled on and appends a copy of the first service that takes the
        // AdjustTemplate's id, so one session service carries that template id.
        session.holder.settings = session.holder.settings.copy(gdprEnabled = true, services = session.services + session.services[0].copy(templateId = "Jy6PlrM3"))
        val labels = UsercentricsLabels("", "", "", "")
        // Two config services, both with consent false, of which only analytics has a template;
        // the variants settings list B as the only variant.
        session.config.current = UsercentricsCMPData(
            UsercentricsSettings(labels, variants = VariantsSettings(true, "UC", listOf("B"))),
            listOf(UsercentricsService("analytics", "Analytics", "stats", UsercentricsService.Consent(false)),
                UsercentricsService("other", "Other", "stats", UsercentricsService.Consent(false))),
            LegalBasisLocalization(), UiVariant.DEFAULT, UsercentricsLocation("DE"),
        )
    }

    @Test
    fun mediationRunsAfterInitWithoutTcfAndPicksTheAbVariant() {
        MediationInitializer(session.handler, { done++ }, 1)()

        assertEquals(listOf(ConsentApplied("Analytics SDK", "analytics", false, true)), results.single().applied.take(1))
        // The config has two services and only analytics has a template, hence 1/2.
        assertEquals("[Mediation] 1/2 Services are supported: Analytics", logs[1])
        assertEquals("B", session.handler.variantName())
        assertEquals(1, done)
    }

    @Test
    fun underTcfMediationWaitsForTcfDataAndKindZeroFinishes() {
        session.manager.variant = UiVariant.TCF
        // Purposes 1, 7, 9 and 10 are consented, and vendor 10 carries the same purpose ids.
        session.tcf.purposes = listOf(1, 7, 9, 10).map { TCFPurpose(it, true, null) }
        session.tcf.vendorList = listOf(TCFVendor(10, emptyList(), listOf(1, 7, 9, 10), emptyList()))
        MediationInitializer(session.handler, { done++ }, 1)()
        assertEquals("Analytics SDK (Adjust Signal)", results.single().applied.first().name)

        val finished = mutableListOf<Any>()
        session.handler.onFinish = { tcString, consents -> finished += tcString; finished += consents.size }
        // Kind 0 receives the TC string CP-tc and hands it, with three consents, to onFinish; a
        // second mediation result follows.
        TcfDataHandler(session.handler, session.handler.collectTemplates(), 0)(TCFData(emptyList(), emptyList(), emptyList(), "CP-tc"))
        assertEquals(listOf<Any>("CP-tc", 3), finished)
        assertEquals(2, results.size)
    }
}
