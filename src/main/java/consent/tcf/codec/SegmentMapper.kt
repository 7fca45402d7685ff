/*
 * Builds a string for each purpose id that repeats one restriction weight once per vendor id, up
 * to the largest last id among the vendor sets.
 */
package consent.tcf.codec

internal object SegmentMapper {
    fun buildSegmentMap(data: ConsentData): LinkedHashMap<Int, String> {
        val maxVendor = data.vendorSets.values.mapNotNull { set ->
            set.ids.lastOrNull()
        }.fold(0) { acc, id -> maxOf(id, acc) }

        // Without a repository purpose list, 11 purposes are assumed.
        val purposeCount = data.vendorRepository?.purposes?.size ?: 11

        val map = LinkedHashMap<Int, String>()
        (1..purposeCount).forEach { purposeId ->
            // Per vendor the restriction with the lowest ordinal, then the one with the lowest weight overall
            val best = (1..maxVendor)
                .mapNotNull { vendorId ->
                    data.entriesFor(vendorId).filter { it.purposeId == purposeId }.minByOrNull { it.restriction.ordinal }?.restriction
                }
                .minByOrNull { it.weight() }
            // A purpose with no restriction for any vendor, or with no vendor ids at all, maps to
            // an empty string.
            map[purposeId] = if (best == null) "" else "${best.weight()}".repeat(maxVendor)
        }
        return map
    }
}
