/*
 * Encodes consent restrictions as a bit string. It writes a restriction count, then, for each
 * entry, its purpose id, its restriction weight and its listed vendor ids grouped into single-id
 * or start/end runs. A run ends where the next listed id lies beyond the next id that the
 * repository knows, so ids missing from the repository do not split a run.
 */
package consent.tcf.codec

internal object ConsentStringEncoder {
    fun encodeConsent(restrictions: ConsentData): String {
        val restrictionCount = restrictions.vendorSets.size
        var raw = IntCodec.encode(IntValue(restrictionCount), ConsentField.numRestrictions.width())
        val repository = restrictions.vendorRepository
        val vendorSets = restrictions.vendorSets
        // With no vendor sets or no repository, only the count is written.
        if (vendorSets.isEmpty() || repository == null) return raw

        restrictions.entriesFor(null).forEach { entry ->
            raw += IntCodec.encode(IntValue(entry.purposeId), ConsentField.purposeId.width())
            raw += IntCodec.encode(IntValue(entry.restriction.weight()), ConsentField.restrictionType.width())
            val ids = vendorSets[entry.key()]?.ids?.toList() ?: listOf()
            var runCount = 0
            var firstId = 0
            var body = ""

            ids.forEachIndexed { idx, id ->
                if (firstId == 0) {
                    runCount++
                    firstId = id
                }
                if (idx != ids.size - 1) {
                    val nextId = ids[idx + 1]
                    val lastId = ids.last()

                    // The range goes on while the next id does not pass the next listed vendor
                    val nextVendor = ((id + 1)..lastId).find { repository.vendorIds?.contains(it) == true } ?: id
                    if (nextId <= nextVendor) return@forEachIndexed
                }

                // Example: ids 3, 4 and 5, all known, form one run written as 1, 3, 5; a lone id 7
                // is written as 0, 7.
                val isOnlyOne = id == firstId
                body += BoolBits.toBit(!isOnlyOne)
                body += IntCodec.encode(IntValue(firstId), ConsentField.vendorId.width())
                if (!isOnlyOne) body += IntCodec.encode(IntValue(id), ConsentField.vendorId.width())
                firstId = 0
            }
            // runCount counts the runs opened and is written ahead of their bodies.
            raw += IntCodec.encode(IntValue(runCount), ConsentField.numEntries.width()) + body
        }
        return raw
    }
}
