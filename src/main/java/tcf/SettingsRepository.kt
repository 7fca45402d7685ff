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

    /** The TCF data's vendors become those the vendor service kept at its last load. */
    fun refresh() {
        val vendors = vendorRepository()?.vendorsById ?: return
        vendorList = vendors.values.map { TCFVendor(it.id, it.legIntPurposes, it.purposes, it.specialPurposes, it.name) }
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

    /** The TC string of the current TCF state (the codec's encoders): purposes and the vendors' stored legal bases. */
    fun buildTcString(): String {
        val vendors = vendorRepository()
        return TcStringEncoder.encode(TcCore(
            System.currentTimeMillis(), 0, vendors?.cmpId ?: 0, if (settings?.E == "2.2") 4 else 2, vendors?.language ?: "EN",
            purposes.filter { it.e == true }.mapTo(HashSet()) { it.b },
            storedVendors.filterValues { it.b.isNotEmpty() }.keys, storedVendors.filterValues { it.a.isNotEmpty() }.keys,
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
