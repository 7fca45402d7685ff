package app.consent4

import app.consent.core.ConsentState
import consent.VariantHolder
import variant.UiVariant

/** The consent SDK's session as its mediation and clearing steps use it. */
class ConsentHandler(val state: ConsentState, private val variantHolder: VariantHolder) {
    fun isCcpaEnabled(): Boolean = variantHolder.variant == UiVariant.CCPA
}
