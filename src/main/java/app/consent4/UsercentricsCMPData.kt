package app.consent4

import com.usercentrics.sdk.v2.location.data.UsercentricsLocation
import com.usercentrics.sdk.v2.settings.data.UsercentricsService
import com.usercentrics.sdk.v2.settings.data.UsercentricsSettings
import com.usercentrics.sdk.v2.translation.data.LegalBasisLocalization
import variant.UiVariant

data class UsercentricsCMPData(
  val settings: UsercentricsSettings,
  val services: List<UsercentricsService>,
  val legalBasis: LegalBasisLocalization,
  val activeVariant: UiVariant,
  val userLocation: UsercentricsLocation
) {

    /**
     * Falls back to an empty list when settings.categories is null, so categories itself is never null.
     */
    val categories: List<*> = settings.categories ?: emptyList<Any>()
}
