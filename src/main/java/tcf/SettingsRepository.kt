package tcf

import vendors.TcfVendorService
import acm.AdditionalConsentModeService
import com.usercentrics.sdk.services.deviceStorage.models.StorageVendor
import com.usercentrics.sdk.services.tcf.interfaces.TCFData
import com.usercentrics.sdk.services.tcf.interfaces.TCFPurpose
import com.usercentrics.sdk.services.tcf.interfaces.TCFSpecialFeature
import com.usercentrics.sdk.services.tcf.interfaces.TCFVendor
import com.usercentrics.sdk.v2.settings.data.TCF2Settings
import app.consent2.ConsentHolder
import app.json.JsonUtils
import consent.tcf.codec.TcCore
import consent.tcf.codec.TcStringEncoder
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer
import mapping.StorageVendorMapper
import storage.DeviceStorage
import storage.LocalStorage

/** The TCF settings, vendor list and stored TC data of the current session. */
class SettingsRepository(
    val deviceStorage: DeviceStorage,
    val additionalConsentModeService: AdditionalConsentModeService,
) : SettingsSource {
    var settings: TCF2Settings? = null
    var vendorList: List<TCFVendor> = emptyList()
    val storedVendors: MutableMap<Int, StorageVendor> = linkedMapOf()
    var tcData: TcData? = null
    var gdprApplies: Boolean = true
    var purposes: List<TCFPurpose> = emptyList()
    var specialFeatures: List<TCFSpecialFeature> = emptyList()
    var tcfState: TcfState? = null
    /** Loaded vendor lists and declarations by language. */
    val cache: MutableMap<String, Any?> = linkedMapOf()
    val adTech: Lazy<AdditionalConsentModeService> = lazyOf(additionalConsentModeService)

    /** Forgets the loaded TCF settings, vendors and TC data. */
    fun reset() {
        settings = null
        vendorList = emptyList()
        storedVendors.clear()
        tcData = null
    }

    fun tcfSettings(): TCF2Settings? = settings

    /** The vendor list the vendor service loaded, if it is set. */
    private fun vendorRepository() = (vendorService as TcfVendorService?)?.repository

    /**
     * The TCF data's vendors become those the vendor service kept at its last load, its purposes and special features
     * those of the vendor list, consented as the user's choices say.
     */
    fun refresh() {
        val repository = vendorRepository() ?: return
        val vendors = repository.vendorsById ?: return
        vendorList = vendors.values.map { TCFVendor(it.id, it.legIntPurposes, it.purposes, it.specialPurposes, it.name) }
        val state = tcfState
        purposes = repository.purposes.orEmpty().keys.map { (it as String).toInt() }.sorted()
            .map { TCFPurpose(it, state?.purposeConsents?.contains(it), null) }
        specialFeatures = repository.specialFeatures.orEmpty().keys.map { (it as String).toInt() }.sorted()
            .map { TCFSpecialFeature(it, state?.specialFeatures?.contains(it)) }
    }

    /** The user's TCF choices: everything on, everything off, or the layer's toggles changed one by one. */
    fun acceptAll() = saveChoices(TcfState().apply {
        purposeConsents += purposes.map { it.id }
        specialFeatures += this@SettingsRepository.specialFeatures.map { it.id }
        vendorConsents += vendorList.map { it.id }
        vendorLegitimateInterests += vendorConsents
    })

    fun denyAll() = saveChoices(TcfState())

    fun saveDecisions(decisions: List<*>) {
        val state = TcfState()
        tcfState?.let {
            state.purposeConsents += it.purposeConsents
            state.specialFeatures += it.specialFeatures
            state.vendorConsents += it.vendorConsents
            state.vendorLegitimateInterests += it.vendorLegitimateInterests
        }
        for (decision in decisions.filterIsInstance<TcfDecision>()) {
            val sets = when (decision.kind) {
                TcfDecision.Kind.PURPOSE -> listOf(state.purposeConsents)
                TcfDecision.Kind.SPECIAL_FEATURE -> listOf(state.specialFeatures)
                // A vendor's toggle gives both its consent and its legitimate interest.
                TcfDecision.Kind.VENDOR -> listOf(state.vendorConsents, state.vendorLegitimateInterests)
            }
            sets.forEach { if (decision.consent) it.add(decision.id) else it.remove(decision.id) }
        }
        saveChoices(state)
    }

    /** Keeps [state] as the user's choices and the vendors' legal bases as now declared, then builds the TC string anew. */
    private fun saveChoices(state: TcfState) {
        tcfState = state
        vendorList.forEach { storedVendors[it.id] = StorageVendorMapper.fromTcfVendor(it) }
        refresh()
        updateTcString("")
    }

    fun vendors(): List<TCFVendor> = vendorList

    fun gdprApplies(): Boolean = gdprApplies

    /** The loaded purposes, special features and vendors with the stored TC string. */
    fun tcfData() = TCFData(purposes, specialFeatures, vendorList, (deviceStorage as LocalStorage).localStorage.getString(TC_STRING, null).orEmpty())

    /** Stores the TC string, a blank one built anew from the current TCF state; tcData becomes what it says. */
    fun updateTcString(tcString: String) {
        val current = tcString.ifBlank { buildTcString() }
        (deviceStorage as LocalStorage).localStorage.putString(TC_STRING, current)
        tcData = TcData(TcData.Core(TcStringEncoder.policyVersion(current)))
    }

    /**
     * The TC string of the current TCF state (the codec's encoders): the user's choices, or without any the purposes
     * and the vendors' stored legal bases; the CMP id the settings give, the vendor list's version.
     */
    fun buildTcString(): String {
        val vendors = vendorRepository()
        val state = tcfState
        return TcStringEncoder.encode(TcCore(
            System.currentTimeMillis(), settings?.cmpId ?: 0, vendors?.vendorListVersion ?: 0, if (settings?.version == "2.2") 4 else 2,
            vendors?.language ?: "EN",
            state?.purposeConsents ?: purposes.filter { it.consent == true }.mapTo(HashSet()) { it.order },
            state?.vendorConsents ?: storedVendors.filterValues { it.consentPurposeIds.isNotEmpty() }.keys,
            state?.vendorLegitimateInterests ?: storedVendors.filterValues { it.legitimateInterestPurposeIds.isNotEmpty() }.keys,
            state?.specialFeatures.orEmpty(),
        ))
    }

    /** Where the vendor list and declarations are loaded; the service that switches their language. */
    lateinit var vendorSource: ConsentHolder
    var vendorService: VendorLanguage? = null

    /** A stored TC string becomes the current one; a reset also forgets the TCF choices made from the old one. */
    fun applyTcString(tcString: String) = updateTcString(tcString)

    fun resetTcString(tcString: String) {
        tcfState = null
        updateTcString(tcString)
    }

    /** The TCF options; without a stored TC string, one is built for them. */
    fun applySettings(options: TCF2Settings) {
        settings = options
        if (tcData == null) updateTcString("")
    }

    /** The vendors' stored legal bases, as {"id": [[legitimate interests], [consents], [special purposes]]}. */
    fun restoreVendors(json: String) {
        val lists = ListSerializer(ListSerializer(Int.serializer()))
        val stored = JsonUtils.json.decodeFromString(MapSerializer(Int.serializer(), lists), json)
        stored.forEach { (id, bases) -> storedVendors[id] = StorageVendor(bases[0], bases[1], bases[2]) }
    }

    /** Loads the vendor texts in another language (onFailure gets the SDK error). */
    fun changeLanguage(language: String, onSuccess: () -> Any?, onFailure: (Any?) -> Unit) =
        vendorService!!.changeLanguage(language, onSuccess, onFailure)

    companion object {
        const val TC_STRING = "IABTCF_TCString"
    }
}
