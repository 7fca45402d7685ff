/*
 * Checks ConsentMediationApplier, which passes service consents to app SDKs through mediation
 * templates and reports each result. The graph links template ids to templates, and the templates
 * name RecordingSdk's class and methods, so the calls land in its shared list. Log lines are
 * collected by the session's logger. Each test clears the recorded calls first, because the object
 * keeps them across tests.
 */
package app.consent4

import com.usercentrics.ccpa.CCPAData
import com.usercentrics.sdk.UsercentricsServiceConsent
import com.usercentrics.sdk.mediation.data.ConsentApplied
import com.usercentrics.sdk.services.tcf.interfaces.TCFPurpose
import com.usercentrics.sdk.services.tcf.interfaces.TCFVendor
import consent.ConsentSession
import logging.Logger2
import mediation.AdjustSettings
import mediation.AdjustTemplate
import mediation.GranularConsent
import mediation.MediationGraph
import mediation.MediationHandler
import mediation.MediationTemplate
import mediation.TcfContext
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import variant.UiVariant

/** An SDK in the app that takes consent. */
object RecordingSdk {
    /**
     * The calls are recorded in order. setConsent adds the Boolean, setPartnerConsent adds a pair
     * and setGranularConsent adds the value itself.
     */
    val calls = mutableListOf<Any>()
    @JvmStatic fun setConsent(consent: Boolean) { calls += consent }
    @JvmStatic fun setPartnerConsent(partner: String, consent: Boolean) { calls += partner to consent }
    @JvmStatic fun setGranularConsent(granular: GranularConsent) { calls += granular }
}

@RunWith(RobolectricTestRunner::class)
class ConsentMediationApplierTest {
    private val logs = mutableListOf<String>()
    /**
     * The templates name this class, so the applier calls into RecordingSdk.
     */
    private val sdk = RecordingSdk::class.java.name
    /**
     * The number 10 is also in the Adjust template's list and is the TCF vendor id in the second
     * test.
     */
    private val firebase = MediationTemplate("Firebase", 10, sdk, "setConsent")
    /**
     * The class named here does not exist, so this consent cannot be passed on.
     */
    private val missing = MediationTemplate("Missing", null, "no.such.Sdk", "setConsent")
    /**
     * The twin shares Firebase's number but is not in the id map. The id map links two service ids
     * to their templates.
     */
    private val graph = MediationGraph(
        listOf(firebase, MediationTemplate("Firebase Twin", 10, sdk, "setConsent"), missing),
        mapOf("fb" to firebase, "miss" to missing),
        AdjustTemplate("Jy6PlrM3", listOf(10), AdjustSettings(sdk)),
    )
    private val session = ConsentSession(mediation = MediationHandler(graph, object : Logger2 {
        override fun debug(message: String, cause: Throwable?) { logs += message }
    }))
    private val ccpa = session.ccpaStore
    private val holder = session.manager
    private val handler = session.handler
    /**
     * "unknown" matches no template and is expected to be skipped.
     */
    private val consents = arrayListOf(
        UsercentricsServiceConsent("fb", true), UsercentricsServiceConsent("miss", false),
        UsercentricsServiceConsent("Jy6PlrM3", true), UsercentricsServiceConsent("unknown", true),
    )

    @Test
    fun passesConsentsToTheSdksAndReportsThoseThatCannotTakeIt() {
        RecordingSdk.calls.clear()
        val result = ConsentMediationApplier(handler, consents, null).apply()

        // Only the three mapped ids appear. Missing reports false because its consent could not be
        // passed on.
        assertEquals(listOf(
            ConsentApplied("Firebase", "fb", true, true),
            ConsentApplied("Missing", "miss", false, false),
            ConsentApplied("Adjust", "Jy6PlrM3", true, true),
        ), result.applied)
        // Two true values are recorded, one each from the Firebase and Adjust paths, and none from
        // Missing.
        assertEquals(listOf<Any>(true, true), RecordingSdk.calls)
        assertEquals("[Mediation] Missing - Unable to pass consent. Please, report this issue to Usercentrics. https://usercentricssupport.zendesk.com/hc/en-us/requests/new", logs[1])
        assertEquals("[Mediation] Applied Adjust - Consent is TRUE", logs[2])
    }

    @Test
    fun tcfDataAddsOneGranularEntryPerTcfIdAhead() {
        RecordingSdk.calls.clear()
        // All five purposes are consented. The vendor below lists four of them.
        val purposes = listOf(1, 3, 7, 9, 10).map { TCFPurpose(it, true, null) }
        val tcf = TcfContext("DE", purposes, listOf(TCFVendor(10, emptyList(), listOf(1, 7, 9, 10), emptyList())))
        val result = ConsentMediationApplier(handler, consents, tcf).apply()

        val granular = GranularConsent(true, true, true, true, false)
        // The granular entry comes first, has an empty template id and a false consent, and is
        // marked applied.
        assertEquals(ConsentApplied("Firebase (Adjust Signal)", "", false, true), result.applied.first())
        // Four entries means one granular entry ahead of the three from the first test, even
        // though two templates share the number 10.
        assertEquals(4, result.applied.size)
        assertEquals(granular, RecordingSdk.calls.first())
        assertEquals("[Mediation] Applied Granular Consent to Firebase (Adjust Signal) - $granular", logs.first())
    }

    @Test
    fun ccpaValueOverridesMissingConsents() {
        // The CCPA variant makes the applier read the stored CCPA data.
        holder.variant = UiVariant.CCPA
        ccpa.ccpaSource.save(CCPAData(1, true, false, true))
        val notOptedOut = ConsentMediationApplier(handler, consents, null).apply().applied
        // With the third CCPA argument false, "miss" reports true although its service consent is
        // false.
        assertEquals(ConsentApplied("Missing", "miss", true, false), notOptedOut[1])

        ccpa.ccpaSource.save(CCPAData(1, true, true, true))
        // With that argument set to true, the same entry reports false.
        assertEquals(false, ConsentMediationApplier(handler, consents, null).apply().applied[1].consent)
    }
}
