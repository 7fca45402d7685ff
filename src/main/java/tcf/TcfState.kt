package tcf

/** The user's TCF choices by id. */
class TcfState {
    val vendorConsents = mutableSetOf<Int>()
    val vendorLegitimateInterests = mutableSetOf<Int>()
    val purposeConsents = mutableSetOf<Int>()
    val purposeLegitimateInterests = mutableSetOf<Int>()
    val specialFeatures = mutableSetOf<Int>()
}
