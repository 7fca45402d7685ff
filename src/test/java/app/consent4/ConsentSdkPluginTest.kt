/*
 * Checks the plugin's initialize, isReady and changeLanguage against the local content server.
 * These cover settings ids, rule sets, errors, offline starts, re-inits and TCF. start writes S1
 * and its translations and starts the app, and each test sends calls through the channel in order.
 * The results are read from the isReady map and from the SDK's current component and holders.
 * initTcf writes the TCF settings and vendor list and sends only initialize, so callers follow it
 * with isReady.
 */
package app.consent4

import consent.ConsentKind
import layer.UiLayer
import consent.tcf.codec.TcStringEncoder
import storage.StorageKey
import vendors.TcfVendorService
import app.consent.core.SdkHolder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Timer
import java.util.TimerTask

/** Starts the consent SDK as the Dart side does, against the local content server. */
@RunWith(RobolectricTestRunner::class)
class ConsentSdkPluginTest {
    /**
     * The rule gives each test a fresh content folder and closes its server afterwards.
     */
    @get:Rule
    val app = ConsentPluginApp()

    private fun put(path: String, json: String) = app.put(path, json)

    private fun call(method: String, message: Map<String, Any?>?) = app.call(method, message)

    @Before
    fun start() {
        // German is listed as a language, but only en.json is written here. Tests that use German
        // add their own files.
        put("settings/S1/1.0.0/languages.json", """["en","de"]""")
        put("settings/S1/1.0.0/en.json", """{"settings":{$LABELS,"F":[{"a_2":"essential","d":true,"b":"Essential"},{"a_2":"marketing","b":"Marketing"}],
            "E":[{"a_2":"t1","e":"essential"},{"a_2":"t2","e":"marketing"}],"j":"S1"},
            "services":[{"a_2":"t1","e":"Core"},{"a_2":"t2","e":"Ads"}]}""")
        put("translations/translations-en.json", """{"a_2":{"f":"Controller ID"},"b":{}}""")
        app.start()
    }


    @Test
    fun initWithSettingsIdIsReadyWithTheServicesConsents() {
        call("initialize", mapOf("settingsId" to "S1", "defaultLanguage" to "en", "version" to "1.0.0"))
        val ready = call("isReady", null) as Map<*, *>
        assertEquals(null, ready["error"])
        // The reply lists t2 before t1. t2 is not consented and the essential t1 is.
        assertEquals(listOf(mapOf("templateId" to "t2", "status" to false), mapOf("templateId" to "t1", "status" to true)), ready["consents"])
        assertEquals(true, ready["shouldCollectConsent"])
        // the day's session is recorded
        assertTrue(ConsentSdk.currentComponent()!!.deviceStorage.value.keyValueStorage.getString(StorageKey.SESSION_TIMESTAMP.key(), null) != null)
    }

    @Test
    fun initWithoutIdsFails() {
        // Both ids are empty, so the reply names the missing ids instead of a load error.
        call("initialize", mapOf("settingsId" to "", "ruleSetId" to ""))
        assertEquals(mapOf("error" to "Please use a valid settingsId or ruleSetId."), call("isReady", null))
    }

    @Test
    fun initWithTheServerDownIsReadyFromTheStoredConsentsOrFailsWithNoneStored() {
        val s1 = mapOf("settingsId" to "S1", "defaultLanguage" to "en", "version" to "1.0.0")
        // With the server closed and nothing stored, the init fails with the network error.
        app.server.close()
        call("initialize", s1)
        assertEquals(mapOf("error" to "Usercentrics initialization failed: Unable to initialise due to poor or no network connection."), call("isReady", null))
        // serve starts a new server and points the base URL property at it, so the next init can
        // load again.
        app.serve()
        call("initialize", s1)
        call("isReady", null)
        // Accepting all stores consents. The offline init below then uses them.
        ConsentSdk.sdkController!!.acceptAll(ConsentKind.EXPLICIT)
        app.server.close()
        call("initialize", s1)
        val ready = call("isReady", null) as Map<*, *>
        assertEquals(listOf(mapOf("templateId" to "t2", "status" to true), mapOf("templateId" to "t1", "status" to true)), ready["consents"])
        assertEquals(false, ready["shouldCollectConsent"])
        // The layers are built from the loaded settings, which an offline init has not: the answer is that error.
        assertEquals(mapOf("error" to "The consent layers need the settings, which an offline initialization does not load."), call("showFirstLayer", null))
        // TCF: the TC data comes from the stored TC string, which stays.
        app.serve()
        initTcf()
        call("isReady", null)
        ConsentSdk.sdkController!!.acceptAllForTCF(UiLayer.FIRST_LAYER, ConsentKind.EXPLICIT)
        val tcString = ConsentSdk.currentComponent()!!.tcfSettings.value.tcfData().tcString
        app.server.close()
        initTcf()
        // The offline TCF init answers from what is stored: only t1, true, and no consent is asked
        // for.
        assertEquals(mapOf("shouldCollectConsent" to false, "consents" to listOf(mapOf("templateId" to "t1", "status" to true))), call("isReady", null))
        assertEquals(tcString, ConsentSdk.currentComponent()!!.tcfSettings.value.tcfData().tcString)
    }

    @Test
    fun initWithRuleSetIdLoadsTheSettingsOfTheLocation() {
        // The start server is replaced with one that sends this location.
        app.serve("US,CA")
        // No S2 files exist, so a successful load of two services shows that S1 was chosen for the
        // "US-CA" location.
        put("ruleSet/R1.json", """{"a":[{"a":"S2","b":["DE"]},{"a":"S1","b":["US-CA"]}],"b":{"a":"S2"}}""")
        call("initialize", mapOf("ruleSetId" to "R1", "defaultLanguage" to "en", "version" to "1.0.0"))
        val ready = call("isReady", null) as Map<*, *>
        assertEquals(null, ready["error"])
        assertEquals(2, (ready["consents"] as List<*>).size)
    }

    @Test
    fun forbiddenRuleSetOrLanguagesFailsTheInit() {
        // Neither R9 nor S9 has a file, and both give the same configuration error.
        call("initialize", mapOf("ruleSetId" to "R9", "defaultLanguage" to "en"))
        val wrongConfiguration = mapOf("error" to "Usercentrics initialization failed: Unable to initialise due to wrong configuration, please make sure your settingsID/ruleSetID is correct.")
        assertEquals(wrongConfiguration, call("isReady", null))
        call("initialize", mapOf("settingsId" to "S9", "defaultLanguage" to "en", "version" to "1.0.0"))
        assertEquals(wrongConfiguration, call("isReady", null))
    }

    @Test
    fun reInitWithOtherOptionsResetsTheContainerAndLoadsAgain() {
        call("initialize", mapOf("settingsId" to "S1", "defaultLanguage" to "en", "version" to "1.0.0"))
        call("isReady", null)
        val first = SdkHolder.instance!!.application!!
        put("settings/S2/1.0.0/languages.json", """["en"]""")
        put("settings/S2/1.0.0/en.json", """{"settings":{$LABELS,"F":[{"a_2":"essential","d":true,"b":"Essential"}],
            "E":[{"a_2":"t3","e":"essential"}],"j":"S2"},"services":[{"a_2":"t3","e":"Core"}]}""")
        call("initialize", mapOf("settingsId" to "S2", "defaultLanguage" to "en", "version" to "1.0.0"))
        assertEquals(listOf(mapOf("templateId" to "t3", "status" to true)), (call("isReady", null) as Map<*, *>)["consents"])
        val second = SdkHolder.instance!!.application!!
        assertNotSame(first, second)
        // The old three-minute timer is cancelled, the new one takes tasks.
        val schedule = { timer: Timer -> runCatching { timer.schedule(object : TimerTask() { override fun run() {} }, 180_000L) }.isSuccess }
        assertFalse(schedule(first.periodicJob.timer!!))
        assertTrue(schedule(second.periodicJob.timer!!))
    }

    @Test
    fun initWithTcfLoadsTheVendorListWithItsTextsInTheLanguage() {
        put("translations/translations-de.json", """{"a_2":{"f":"Verantwortlicher"},"b":{}}""")
        put("gvl/v3/de.json", """{"purposes":{"1":{"id":1,"name":"Zweck 1"}}}""")
        initTcf("de")
        assertEquals(null, (call("isReady", null) as Map<*, *>)["error"])
        val tcf = ConsentSdk.currentComponent()!!.tcfSettings.value
        val vendors = (tcf.vendorService as TcfVendorService).repository
        // V2 has a deletedDate and is left out of the vendors. The language is stored as "DE", and
        // only purpose 1 is loaded.
        assertEquals(Triple(setOf("1"), "DE", setOf("1")), Triple(vendors.vendorsById!!.keys, vendors.language, vendors.purposes!!.keys))
        // A first visit gets a TC string built for the TCF 2.2 options (policy version 4).
        assertEquals(4, TcStringEncoder.policyVersion(tcf.tcfData().tcString))
    }

    /**
     * This writes the T1 languages and an English and a German settings file, which differ only in
     * the service name, "Core" or "Kern". It also writes the English vendor list.
     */
    private fun initTcf(language: String = "en") {
        put("settings/T1/1.0.0/languages.json", """["en","de"]""")
        for ((lang, name) in listOf("en" to "Core", "de" to "Kern")) {
            put("settings/T1/1.0.0/$lang.json", """{"settings":{$LABELS,"n":true,"t":{"P":[1]},"F":[{"a_2":"essential","d":true,"b":"Essential"}],
                "E":[{"a_2":"t1","e":"essential"}],"j":"T1"},"services":[{"a_2":"t1","e":"$name"}]}""")
        }
        // The vendor list has version 7. V2 carries a deletedDate.
        put("gvl/v3/en.json", """{"vendorListVersion":7,"vendors":{"1":{"id":1,"name":"V1"},"2":{"id":2,"name":"V2","deletedDate":"x"}}}""")
        call("initialize", mapOf("settingsId" to "T1", "defaultLanguage" to language, "version" to "1.0.0"))
    }

    @Test
    fun changeLanguageReloadsTheTranslationsAndTheVendorTexts() {
        initTcf()
        call("isReady", null)
        put("translations/translations-de.json", """{"a_2":{"f":"Verantwortlicher"},"b":{}}""")
        put("gvl/v3/de.json", """{"purposes":{"1":{"id":1,"name":"Zweck 1"}}}""")
        // changeLanguage answers null. The German files written above are then loaded.
        assertEquals(null, call("changeLanguage", mapOf("language" to "de")))
        val core = ConsentSdk.currentComponent()!!
        // The service name now comes from the German settings file.
        assertEquals(listOf("Kern"), core.settings.value.settings.services.map { it.name })
        val vendors = (core.tcfSettings.value.vendorService as TcfVendorService).repository
        assertEquals("DE" to setOf("1"), vendors.language to vendors.purposes!!.keys)
    }

    private companion object {
        /**
         * This fragment is placed into each settings file through $LABELS.
         */
        const val LABELS = """"labels":{"J0":"","I0":"","U":"","f0":""}"""
    }
}
