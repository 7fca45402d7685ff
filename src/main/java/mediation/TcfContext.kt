package mediation

import com.usercentrics.sdk.services.tcf.interfaces.TCFPurpose
import com.usercentrics.sdk.services.tcf.interfaces.TCFVendor
import com.usercentrics.sdk.v2.location.data.UsercentricsLocation

/**
 * The TCF state for mediation: [services] are the vendors by id, [base] whether the user's country
 * is in the EU (where GDPR applies).
 */
class TcfContext(country: String, purposes: List<TCFPurpose>, vendors: List<TCFVendor>) {
    val services: Map<Int, TCFVendor> = vendors.associateBy { it.id }
    val base: Boolean = UsercentricsLocation(country).isInEU()
    private val consented = purposes.filter { it.consent == true }.map { it.id }.toSet()

    /** True when every given purpose is consented and declared by the vendor. */
    fun check(vendor: TCFVendor, vararg purposeIds: Int): Boolean = purposeIds.all { it in consented && it in vendor.purposes }
}
