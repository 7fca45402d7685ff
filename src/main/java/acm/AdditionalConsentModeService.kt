package acm

/**
 * Google's additional consent mode over the settings' ad-tech provider ids. acString is
 * "2~<consented ids>~dv.<the other ids>", null until consents are saved.
 */
class AdditionalConsentModeService(private val providerIds: List<Int>) {
    var acString: String? = null

    fun isEnabled(): Boolean = providerIds.isNotEmpty()

    fun acceptAll() = saveConsentedIds(providerIds)

    fun saveConsentedIds(ids: List<Int>) {
        acString = "2~" + ids.sorted().joinToString(".") + "~dv." + (providerIds - ids.toSet()).sorted().joinToString(".")
    }
}
