package consent

import com.usercentrics.ccpa.CCPAData
import storage.DeviceStorage
import storage.LocalStorage

/** The CCPA consent, kept as the US privacy string (e.g. "1YNN") in the device storage. */
class CcpaStore(val deviceStorage: DeviceStorage) {
    val ccpaSource = CcpaSource(deviceStorage as LocalStorage)

    fun ccpaData(): CCPAData = ccpaSource.load()

    /** Whether the settings say the user is covered by the LSPA; save writes it into the stored US privacy string. */
    var lspaCovered: Boolean? = null

    fun save() = ccpaSource.save(ccpaData().copy(lspact = lspaCovered))
}

class CcpaSource(private val storage: LocalStorage) {
    fun save(data: CCPAData) =
        storage.localStorage.putString(KEY, "${data.version}${flag(data.noticeGiven)}${flag(data.optedOut)}${flag(data.lspact)}")

    /** An absent or short string reads as version 1 with nothing answered. */
    fun load(): CCPAData {
        val value = storage.localStorage.getString(KEY, null)?.takeIf { it.length == 4 } ?: return CCPAData(1, null, null, null)
        return CCPAData(value[0].digitToIntOrNull() ?: 1, flag(value[1]), flag(value[2]), flag(value[3]))
    }

    private fun flag(value: Boolean?) = when (value) { true -> 'Y'; false -> 'N'; null -> '-' }

    private fun flag(value: Char) = when (value) { 'Y' -> true; 'N' -> false; else -> null }

    companion object {
        const val KEY = "IABUSPrivacy_String"
    }
}
