/*
 * Runs a full settings load against files served from a temporary folder. The load helper writes
 * settings and translation JSON, starts a ConsentServer over that folder, points consent.baseUrl
 * at it and runs SettingsLoadCoroutine inside runBlocking. The tests then check how services,
 * consents, labels and TCF layer contents come out, and which errors reach the caller.
 */
package consent.settings.loader

import D8.ArgHolder
import app.bridge3.PluginBridge
import app.consent.LegalBasisTranslator
import app.consent.layer.DeferredActionSupplier
import app.dispatch.DispatcherScope
import app.errors.SdkException
import app.http.UrlConnectionRestClient
import app.net.SettingNetworkResolver
import app.network.RestConfig
import app.translation.TranslationRepository
import consentcdn.ConsentServer
import dispatching.Dispatcher
import facade.SettingsService
import kotlinx.coroutines.runBlocking
import model.ExtendedSettings
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import java.io.File

class SettingsLoadCoroutineTest {
    @get:Rule
    val dir = TemporaryFolder()
    /**
     * Kept as a field because loading fills its legal-basis localization, which the first test
     * reads after load returns.
     */
    private val translator = LegalBasisTranslator(TranslationRepository())

    private fun load(settingsId: String): ExtendedSettings {
        // Creates missing parent folders, so each fixture path can be written in one call.
        fun put(path: String, json: String) = File(dir.root, path).apply { parentFile.mkdirs() }.writeText(json)
        val labels = """"labels":{"J0":"","I0":"","U":"","f0":""}"""
        put("settings/S1/1.0.0/en.json", """{"settings":{$labels,
            "F":[{"a_2":"essential","d":true,"b":"Essential"},{"a_2":"marketing","b":"Marketing"}],
            "E":[{"a_2":"t2","e":"marketing","b":true},{"a_2":"t1","e":"essential","b":false},{"a_2":"t3","e":"marketing"}],
            "m":true,"o":6,"r":["major","Minor"],"j":"S1"},
            "services":[{"a_2":"t1","e":"Zeta","legalBasis":["p1"]},{"a_2":"t2","e":"alpha"},{"a_2":"t3","e":"Beta"}]}""")
        put("settings/TCF/1.0.0/en.json", """{"settings":{$labels,"n":true,"t":{"f0":true,"g0":[7]},"j":"TCF"}}""")
        put("translations/translations-en.json", """{"a_2":{"f":"Controller ID"},"b":{"p1":"Consent"}}""")
        // use closes the server once the load has returned or thrown.
        ConsentServer(dir.root).use { server ->
            System.setProperty("consent.baseUrl", server.baseUrl)
            val api = RestConfig(UrlConnectionRestClient(5000), SettingNetworkResolver(), 0)
            return runBlocking {
                // Dispatcher and DispatcherScope both get the runBlocking scope, so coroutines
                // started in it are children that runBlocking waits for before returning.
                val context = SettingsContext(SettingsService(api = api), translator, PluginBridge(null, null), Dispatcher(this))
                SettingsLoadCoroutine(DispatcherScope(this), context, " ", settingsId, "en", "1.0.0").load()
            }
        }
    }

    @Test
    fun loadsSettingsAndTranslationsIntoServicesWithConsents() {
        val settings = load("S1")
        // The order alpha, Beta, Zeta ignores case; a case-sensitive sort would put alpha last.
        assertEquals(listOf("alpha", "Beta", "Zeta"), settings.services.map { it.name })
        // essential category always on, otherwise the template's default (none: off)
        assertEquals(listOf(true, false, true), settings.services.map { it.consent.status })
        assertEquals(listOf("Consent"), settings.services[2].legalBasis)
        assertEquals("Essential", settings.services[2].categoryLabel)
        assertEquals(listOf(0, -1), settings.versionChanges)
        assertTrue(settings.id.isNotBlank() && settings.gdpr!!.displayCmpOnlyToEuUsers && settings.gdpr!!.reshowAfterMonths == 6)
        assertEquals("S1", settings.settingsId)
        assertTrue(settings.ui != null && settings.tcfUi == null)
        // The translations file was loaded too, as the shared translator shows.
        assertEquals("Controller ID", translator.legalBasisLocalization!!.labels.controllerIdTitle)
    }

    @Test
    fun tcfSettingsGetTheTcfLayerContents() {
        val settings = load("TCF")
        val tcfUi = settings.tcfUi as ArgHolder
        assertTrue(settings.isTcf && tcfUi.showAdTechProviders)
        assertEquals(listOf(7), tcfUi.adTechProviderIds)
        assertNull(settings.ui)
    }

    @Test(expected = SdkException::class)
    fun unknownSettingsFailWithTheSdkError() {
        // No files exist under settings/missing, so the load must fail with SdkException.
        load("missing")
    }

    /** The languages step of a load, as LoadSettingsTask runs it: the file's body, or a 403 as the SDK's error. */
    @Test
    fun languagesFileOrTheSdkErrorFor403() {
        File(dir.root, "settings/S1/1.0.0").mkdirs()
        File(dir.root, "settings/S1/1.0.0/languages.json").writeText("[\"en\",\"de\"]")
        ConsentServer(dir.root).use { server ->
            System.setProperty("consent.baseUrl", server.baseUrl)
            val api = RestConfig(UrlConnectionRestClient(5000), SettingNetworkResolver(), 0)
            assertEquals("[\"en\",\"de\"]", api.load(DeferredActionSupplier(api, 3, "S1", "1.0.0")))
            // S2 has no languages file, so the call fails and the test checks the exception's
            // message.
            val error = runCatching { api.load(DeferredActionSupplier(api, 3, "S2", "1.0.0")) }.exceptionOrNull()
            assertEquals("Unable to find available languages, please make sure your settingsID and version are correct.", error!!.message)
        }
    }
}
