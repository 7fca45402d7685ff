package consent

import variant.UiVariant

/** Holds the consent regime (variant) that the loaded settings resolved to. */
interface VariantHolder {
    var variant: UiVariant?
}
