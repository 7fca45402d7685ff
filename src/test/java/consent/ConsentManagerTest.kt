package consent

import acm.AdditionalConsentModeService
import app.bridge3.PluginBridge
import app.dispatch2.TaggedDelegate
import com.usercentrics.ccpa.CCPAData
import com.usercentrics.sdk.services.tcf.interfaces.TCFVendor
import com.usercentrics.sdk.v2.location.data.UsercentricsLocation
import com.usercentrics.sdk.v2.settings.data.CCPASettings
import com.usercentrics.sdk.v2.settings.data.TCF2Settings
import events.ConsentEventBus
import facade.DataFacade
import facade.SettingsService
import io.sentry.internal.debugmeta.c_2
import location.LocationHolder
import logging.Logger2
import model.ExtendedSettings
import model.GdprOptions
import orchestrator.SettingsOrchestrator
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import predefined.ui.ConsentState
import predefined.ui.ServiceConsent
import settings.SettingsHolder
import storage.LocalStorage
import storage.PreferencesStore
import storage.StorageKey
import tcf.SettingsRepository
import tcf.TcData
import variant.LayerType
import variant.UiVariant

@RunWith(RobolectricTestRunner::class)
class ConsentManagerTest {
    private val storage = LocalStorage(PreferencesStore(RuntimeEnvironment.getApplication().getSharedPreferences("uc", 0)))
    private val logs = mutableListOf<String>()
    private val logger = object : Logger2 {
        override fun debug(message: String, cause: Throwable?) { logs += message }
    }
    private val services = listOf(
        ServiceConsent("analytics", ConsentState(listOf("loaded"), false), false, null),
        ServiceConsent("essential", ConsentState(emptyList<Any>(), true), true, null),
    )
    private val holder = SettingsHolder(
        ExtendedSettings("s1", services, framework = "CPRA", gdpr = GdprOptions(true, 0), ccpa = CCPASettings(j = true, k = 365)),
        useLanguageBasedBlocking = true,
    )
    private val acm = AdditionalConsentModeService(listOf(35, 1))
    private val tcf = SettingsRepository(storage, acm).apply { settings = TCF2Settings(Y = true); tcData = TcData(TcData.Core(4)) }
    private val location = LocationHolder(UsercentricsLocation("DE"))
    private val orchestrator = SettingsOrchestrator()
    private val ccpaStore = CcpaStore(storage)

    private fun manager(variant: UiVariant) = ConsentManager(
        DataFacade(holder, storage, ConsentEventBus(), SettingsService()), storage, holder, location, tcf,
        PluginBridge(ccpaStore, storage, logger), TaggedDelegate(logger, storage), c_2(null, logger, storage),
        orchestrator, acm, logger,
    ).also { it.variant = variant }

    @Test
    fun gdprLayerFollowsFirstVisitRegionStoredConsentAndVersionChange() {
        val gdpr = manager(UiVariant.DEFAULT)
        assertEquals(LayerType.FIRST_LAYER, gdpr.getLayerToShow())
        location.location = UsercentricsLocation("US")
        assertEquals(LayerType.NONE, gdpr.getLayerToShow())
        location.location = UsercentricsLocation("FR")
        gdpr.acceptAllImplicitly("controller", services)
        assertEquals(LayerType.NONE, gdpr.getLayerToShow())
        storage.keyValueStorage.putString(StorageKey.USER_ACTION_REQUIRED.key(), "TRUE")
        assertEquals(LayerType.FIRST_LAYER, gdpr.getLayerToShow())
        assertEquals("SHOW_CMP cause: Settings version has changed", logs.last())
        orchestrator.isCmpReady = true
        assertEquals(LayerType.NONE, gdpr.getLayerToShow())
    }

    @Test
    fun ccpaLayerShowsOnFirstVisitUntilAnOptOutAnswerIsStored() {
        val ccpa = manager(UiVariant.CCPA)
        assertEquals(LayerType.FIRST_LAYER, ccpa.getLayerToShow())
        assertEquals("SHOW_CMP cause: [CPRA] The 'Show CMP on first time visit' option is enabled and it is the first initialization", logs.last())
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
        tcf.vendorList = listOf(TCFVendor(7, emptyList(), listOf(1), emptyList()))
        assertEquals(LayerType.FIRST_LAYER, tcfManager.getLayerToShow())
        assertEquals("SHOW_CMP cause: [TCF] The 'Resurface UI' option is enabled and a new vendor was added from the GVL", logs.last())
    }

    @Test
    fun implicitConsentPerRegimeAndAcceptAllStoresConsents() {
        val gdpr = manager(UiVariant.DEFAULT)
        assertFalse(gdpr.isImplicitConsentAllowed(UiVariant.DEFAULT, holder.settings, true))
        assertTrue(gdpr.isImplicitConsentAllowed(UiVariant.DEFAULT, holder.settings, false))
        assertTrue(gdpr.isImplicitConsentAllowed(UiVariant.CCPA, holder.settings, true))
        assertFalse(gdpr.isImplicitConsentAllowed(UiVariant.TCF, holder.settings, true))
        tcf.gdprApplies = false
        assertTrue(gdpr.isImplicitConsentAllowed(UiVariant.TCF, holder.settings, true))

        holder.settings = holder.settings.copy(isTcf = true)
        manager(UiVariant.TCF).acceptAllImplicitly("controller", services)
        assertEquals(listOf(true, true), storage.settings!!.services.map { it.consent.status })
        assertEquals(listOf("loaded"), storage.settings!!.services.first().consent.history)
        assertTrue(storage.consentTimestamp() != null)
        assertEquals("2~1.35~dv.", acm.acString)
        assertEquals("", storage.keyValueStorage.getString(SettingsRepository.TC_STRING, null))
        assertTrue(logs.last().startsWith("TCF | Accept all non-IAB services implicitly"))
    }
}
