/*
 * Groups optional general, first-layer and second-layer style settings with an optional variant
 * name. Equality, hashing and toString all cover these four fields, so two instances built from
 * equal parts compare equal and hash alike.
 */
package app.consent4

class BannerSettings(
    val generalStyleSettings: GeneralStyleSettings?,
    val firstLayerStyleSettings: FirstLayerStyleSettings?,
    val secondLayerStyleSettings: SecondLayerStyleSettings?,
    val variantName: String?
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BannerSettings) return false

        if (generalStyleSettings != other.generalStyleSettings) return false
        if (firstLayerStyleSettings != other.firstLayerStyleSettings) return false
        if (secondLayerStyleSettings != other.secondLayerStyleSettings) return false
        if (variantName != other.variantName) return false

        return true
    }

    override fun hashCode(): Int {
        // A null field contributes 0, and each step multiplies by 31 before adding the next field,
        // so the order of fields affects the result.
        var result = generalStyleSettings?.hashCode() ?: 0
        result = 31 * result + (firstLayerStyleSettings?.hashCode() ?: 0)
        result = 31 * result + (secondLayerStyleSettings?.hashCode() ?: 0)
        result = 31 * result + (variantName?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "BannerSettings(generalStyleSettings=$generalStyleSettings, firstLayerStyleSettings=$firstLayerStyleSettings, secondLayerStyleSettings=$secondLayerStyleSettings, variantName=$variantName)"
    }
}
