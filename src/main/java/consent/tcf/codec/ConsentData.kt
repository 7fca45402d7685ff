package consent.tcf.codec

/** The publisher restriction types with their TCF v2 codes. */
enum class RestrictionType {
    NOT_ALLOWED, REQUIRE_CONSENT, REQUIRE_LI;

    fun weight(): Int = ordinal
}

/** One publisher restriction: a purpose, its restriction type and the vendor ids it applies to. */
class RestrictionEntry(val purposeId: Int, val restriction: RestrictionType, val ids: List<Int>) {
    fun key(): String = "$purposeId-${restriction.weight()}"
}

class VendorRepository(val vendorIds: Set<Int>?, val purposes: Map<*, *>?)

/** Publisher restrictions keyed by purpose and type, with the vendor list they are written against. */
class ConsentData(entries: List<RestrictionEntry>, val vendorRepository: VendorRepository?) {
    val vendorSets: Map<String, RestrictionEntry> = entries.associateBy { it.key() }

    /** The entries that name vendorId, or all entries for null. */
    fun entriesFor(vendorId: Int?): List<RestrictionEntry> =
        vendorSets.values.filter { vendorId == null || vendorId in it.ids }
}
