/*
 * Builds a StorageVendor from a TCF vendor's legitimate-interest, purpose and special-purpose
 * lists, passed in that order.
 */
package mapping

import com.usercentrics.sdk.services.deviceStorage.models.StorageVendor
import com.usercentrics.sdk.services.tcf.interfaces.TCFVendor

object StorageVendorMapper {
    fun fromTcfVendor(vendor: TCFVendor) = StorageVendor(vendor.legitimateInterestPurposes, vendor.purposes, vendor.specialPurposes)
}
