/*
 * Checks the init answer through the plugin channel under different settings and locations, then
 * mediation and clearUserSession. start writes a rule set, the S1 settings and translations, and
 * starts the app with the "US,CA" location. Each test rewrites S1 through settings as needed, then
 * runs initReady, which sends initialize and returns the isReady map. Stored consents are seen
 * through the "usercentrics" preferences file and through the SDK's current component.
 */
package app.consent4

import com.usercentrics.sdk.mediation.data.MediationResultPayload
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import predefined.ui.ConsentAction
import predefined.ui.ConsentSource
import predefined.ui.ConsentState
import storage.StorageKey

/** The consent decisions, mediation and the session clear after an init through the plugin, against the local content server. */
@RunWith(RobolectricTestRunner::class)
class ConsentDecisionsPluginTest {
    /**
     * The rule gives each test a fresh content folder and closes its server afterwards.
     */
    @get:Rule
    val app = ConsentPluginApp()

    private fun put(path: String, json: String) = app.put(path, json)

    private fun call(method: String, message: Map<String, Any?>? = null) = app.call(method, message)

    /**
     * extra is placed right after the "F" array inside "settings". A call such as
     * settings(""","m":true"""), made before the next init, changes what that init loads.
     */
    private fun settings(extra: String = "") = put("settings/S1/1.0.0/en.json", """{"settings":{"labels":{"J0":"","I0":"","U":"","f0":""},
        "F":[{"a_2":"essential","d":true,"b":"Essential"},{"a_2":"marketing","b":"Marketing"}]$extra,
        "E":[{"a_2":"t1","e":"essential"},{"a_2":"t2","e":"marketing"}],"j":"S1"},"services":[{"a_2":"t1","e":"Core"},{"a_2":"t2","e":"Ads"}]}""")

    @Before
    fun start() {
        // The rule set's content names S1, so an init by ruleSetId ends with S1's two services.
        put("ruleSet/R1.json", """{"b":{"a":"S1"}}""")
        put("settings/S1/1.0.0/languages.json", """["en"]""")
        put("translations/translations-en.json", """{"a_2":{"f":"Controller ID"},"b":{}}""")
        settings()
        // The location goes into the server's geo-location header for every request.
        app.start("US,CA")
    }


    /**
     * The given id pairs are merged with the language and version. For example,
     * initReady("ruleSetId" to "R1") sends three entries.
     */
    private fun initReady(vararg ids: Pair<String, String>): Map<*, *> {
        call("initialize", mapOf("defaultLanguage" to "en", "version" to "1.0.0", *ids))
        return call("isReady") as Map<*, *>
    }

    /**
     * The statuses are returned in the order the reply lists them.
     */
    private fun statuses(ready: Map<*, *>) = (ready["consents"] as List<*>).map { (it as Map<*, *>)["status"] }

    /**
     * This gives null when no consents have been saved.
     */
    private fun storedTimestamp() = app.activity.getSharedPreferences("usercentrics", 0).getString(StorageKey.CONSENTS_TIMESTAMP.key(), null)

    @Test
    fun outsideTheEuWithEuOnlyDisplayTheFirstInitAcceptsImplicitlyAndStoresTheConsents() {
        settings(""","m":true""")
        val ready = initReady("ruleSetId" to "R1")
        // No consent is collected, yet both statuses are true and a timestamp is stored, so the
        // implicit accept was saved.
        assertEquals(false, ready["shouldCollectConsent"])
        assertEquals(listOf(true, true), statuses(ready))
        assertNotNull(storedTimestamp())
    }

    @Test
    fun aCcpaSectionAloneKeepsGdprAndAUsFrameworkMakesItCcpaWhichAcceptsImplicitlyAndShowsTheFirstVisitLayer() {
        settings(""","s":{"j":true}""")
        val gdpr = initReady("settingsId" to "S1")
        // The section alone keeps the GDPR result: consent is collected and the statuses are
        // [false, true].
        assertEquals(listOf(true, listOf(false, true)), listOf(gdpr["shouldCollectConsent"], statuses(gdpr)))
        settings(""","s":{"j":true},"c":"CPRA"""")
        val ccpa = initReady("settingsId" to "S1")
        // With "c":"CPRA" added, every status turns true, and consent is still collected.
        assertEquals(listOf(true, listOf(true, true)), listOf(ccpa["shouldCollectConsent"], statuses(ccpa)))
    }

    @Test
    fun mediationGetsTheConsentsOnceTheInitAppliedThem() {
        // The value is cleared first, so a payload afterwards can only come from this init.
        PendingHolder.mediationResults.value = null
        initReady("settingsId" to "S1")
        assertEquals(MediationResultPayload::class.java, PendingHolder.mediationResults.value?.javaClass)
    }

    @Test
    fun storedConsentsHoldOnTheNextInitUntilClearUserSessionStartsItAgainClean() {
        assertEquals(true, initReady("settingsId" to "S1")["shouldCollectConsent"])
        val core = ConsentSdk.currentComponent()!!
        val answered = core.settings.value.settings.services.map { it.copy(consent = ConsentState(emptyList(), true)) }
        // Every service is saved with status true, so the next init finds stored consents.
        core.settingsState.value.dataFacade.saveConsents(core.settings.value.settings.id, answered, ConsentAction.OK, ConsentSource.IMPLICIT)
        val again = initReady("settingsId" to "S1")
        assertEquals(false, again["shouldCollectConsent"])
        assertEquals(listOf(true, true), statuses(again))

        // clearUserSession answers null, removes the stored timestamp and replaces the component.
        // isReady without a new initialize then asks for consent again.
        assertEquals(null, call("clearUserSession"))
        assertNull(storedTimestamp())
        assertNotSame(core, ConsentSdk.currentComponent())
        assertEquals(true, (call("isReady") as Map<*, *>)["shouldCollectConsent"])
    }

}
