/*
 * Drives the consent manager's choice of layer and its implicit-consent rules for the GDPR, CCPA
 * and TCF variants, changing stored values, location and TCF data on a ConsentSession and reading
 * back the layer and the SDK's log lines. Each test changes session state between getLayerToShow
 * calls, so the order of steps within a test matters. JUnit builds a new test instance, and so a
 * new session, for every test method.
 */
package consent

import com.usercentrics.ccpa.CCPAData
import com.usercentrics.sdk.services.tcf.interfaces.TCFVendor
import com.usercentrics.sdk.v2.location.data.UsercentricsLocation
import com.usercentrics.sdk.v2.settings.data.TCF2Settings
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import storage.StorageKey
import consent.tcf.codec.TcStringEncoder
import tcf.SettingsRepository
import variant.LayerType
import variant.UiVariant

@RunWith(RobolectricTestRunner::class)
class ConsentManagerTest {
    private val session = ConsentSession()
    private val storage = session.storage
    /**
     * A getter, so each read sees the log lines written so far.
     */
    private val logs get() = session.logs
    private val services = session.services
    private val holder = session.holder
    private val tcf = session.tcf
    private val location = session.location
    private val ccpaStore = session.ccpaStore

    /**
     * Always returns the session's one manager, so setting the variant here also changes it for
     * earlier references such as gdpr in the implicit-consent test.
     */
    private fun manager(variant: UiVariant) = session.manager.also { it.variant = variant }

    @Test
    fun gdprLayerFollowsFirstVisitRegionStoredConsentAndVersionChange() {
        val gdpr = manager(UiVariant.DEFAULT)
        assertEquals(LayerType.FIRST_LAYER, gdpr.getLayerToShow())
        // The session starts in DE; a US location hides the layer even before any consent exists.
        location.location = UsercentricsLocation("US")
        assertEquals(LayerType.NONE, gdpr.getLayerToShow())
        // Back in an EU country before consenting, so the NONE that follows comes from the stored
        // consent and not from the location.
        location.location = UsercentricsLocation("FR")
        gdpr.acceptAllImplicitly("controller", services)
        assertEquals(LayerType.NONE, gdpr.getLayerToShow())
        // Flagging that user action is required brings the layer back, and the logged cause is the
        // settings version change.
        storage.keyValueStorage.putString(StorageKey.USER_ACTION_REQUIRED.key(), "TRUE")
        assertEquals(LayerType.FIRST_LAYER, gdpr.getLayerToShow())
        assertEquals("SHOW_CMP cause: Settings version has changed", logs.last())
    }

    @Test
    fun ccpaLayerShowsOnFirstVisitUntilAnOptOutAnswerIsStored() {
        val ccpa = manager(UiVariant.CCPA)
        assertEquals(LayerType.FIRST_LAYER, ccpa.getLayerToShow())
        assertEquals("SHOW_CMP cause: [CPRA] The 'Show CMP on first time visit' option is enabled and it is the first initialization", logs.last())
        // A fresh answer timestamp hides the layer, a timestamp of 0 shows it again, and after
        // that only the stored CCPA data hides it.
        storage.keyValueStorage.putString(StorageKey.CCPA_TIMESTAMP.key(), System.currentTimeMillis().toString())
        assertEquals(LayerType.NONE, ccpa.getLayerToShow())
        storage.keyValueStorage.putString(StorageKey.CCPA_TIMESTAMP.key(), "0")
        assertEquals(LayerType.FIRST_LAYER, ccpa.getLayerToShow())
        ccpaStore.ccpaSource.save(CCPAData(1, true, false, false))
        assertEquals(LayerType.NONE, ccpa.getLayerToShow())
    }

    @Test
    fun tcfLayerShowsOnFirstVisitAndForANewVendor() {
        val tcfManager = manager(UiVariant.TCF)
        assertEquals(LayerType.FIRST_LAYER, tcfManager.getLayerToShow())
        tcfManager.acceptAllImplicitly("controller", services)
        assertEquals(LayerType.NONE, tcfManager.getLayerToShow())
        // Adding vendor 7 after consent was stored brings the layer back, because the session
        // enables resurfaceVendorAdded.
        tcf.vendorList = listOf(TCFVendor(7, emptyList(), listOf(1), emptyList()))
        assertEquals(LayerType.FIRST_LAYER, tcfManager.getLayerToShow())
        assertEquals("SHOW_CMP cause: [TCF] The 'Resurface UI' option is enabled and a new vendor was added from the GVL", logs.last())
    }

    @Test
    fun tcfLayerResurfacesOnlyWhenTheAdTechProviderListChanged() {
        // Turns on resurfacing for a changed ad tech provider list, with providers 12 and 9
        // selected.
        tcf.settings = TCF2Settings(resurfaceVendorAdded = true, resurfaceATPListChanged = true, selectedATPIds = listOf(12, 9))
        val tcfManager = manager(UiVariant.TCF)
        tcfManager.acceptAllImplicitly("controller", services)
        // This string carries the ids 12 and 9, the same as selectedATPIds, so nothing resurfaces;
        // the next one swaps 9 for 7, and the first layer comes back.
        tcf.additionalConsentModeService.acString = "2~12~dv.9"
        assertEquals(LayerType.NONE, tcfManager.getLayerToShow())
        tcf.additionalConsentModeService.acString = "2~12~dv.7"
        assertEquals(LayerType.FIRST_LAYER, tcfManager.getLayerToShow())
    }

    @Test
    fun implicitConsentPerRegimeAndAcceptAllStoresConsents() {
        val gdpr = manager(UiVariant.DEFAULT)
        // For DEFAULT the answer depends on the last argument alone; CCPA allows implicit consent
        // even with true, and TCF allows it only once gdprApplies is false.
        assertFalse(gdpr.isImplicitConsentAllowed(UiVariant.DEFAULT, holder.settings, true))
        assertTrue(gdpr.isImplicitConsentAllowed(UiVariant.DEFAULT, holder.settings, false))
        assertTrue(gdpr.isImplicitConsentAllowed(UiVariant.CCPA, holder.settings, true))
        assertFalse(gdpr.isImplicitConsentAllowed(UiVariant.TCF, holder.settings, true))
        tcf.gdprApplies = false
        assertTrue(gdpr.isImplicitConsentAllowed(UiVariant.TCF, holder.settings, true))

        // With isTcf set and the TCF variant, accepting implicitly turns both services on in
        // storage, stores a consent timestamp and rewrites the TC string.
        holder.settings = holder.settings.copy(isTcf = true)
        manager(UiVariant.TCF).acceptAllImplicitly("controller", services)
        assertEquals(listOf(true, true), storage.settings.services.map { it.status })
        assertEquals(listOf("loaded"), holder.settings.services.first().consent.history)
        assertTrue(storage.consentTimestamp() != null)
        // The old TC string gives way to one built for the TCF 2.2 options.
        assertEquals(4, TcStringEncoder.policyVersion(storage.localStorage.getString(SettingsRepository.TC_STRING, null)!!))
        assertTrue(logs.last().startsWith("TCF | Accept all non-IAB services implicitly"))
    }
}
