package acm

import com.usercentrics.sdk.AdTechProvider

/**
 * Google's additional consent mode over the settings' ad-tech [providers]. [selected] holds the
 * consented ids; acString is "2~<consented ids>~dv.<the other ids>", null until consents are saved.
 */
class AdditionalConsentModeService(var providers: ArrayList<AdTechProvider>?) {
    var selected: List<Int> = computeSelected()
    var acString: String? = null

    fun isEnabled(): Boolean = !providers.isNullOrEmpty()

    fun acceptAll() = saveConsentedIds(providers.orEmpty().map { it.id })

    fun saveConsentedIds(ids: List<Int>) {
        providers = providers?.map { it.copy(consent = it.id in ids) }?.let { ArrayList(it) }
        selected = computeSelected()
        acString = "2~" + selected.sorted().joinToString(".") + "~dv." +
            providers.orEmpty().map { it.id }.filter { it !in selected }.sorted().joinToString(".")
    }

    fun computeSelected(): List<Int> = providers.orEmpty().filter { it.consent }.map { it.id }
}
