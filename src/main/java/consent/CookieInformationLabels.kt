package consent

/**
 * The TCF layer's texts, in the order the settings load passes them: the settings' TCF labels (F the first layer's
 * title, G and H the second layer's title and description, I, J and K the purposes', special features' and vendors'
 * titles, ...), the translations' texts and last the TCF section's first layer text.
 */
class CookieInformationLabels(vararg val texts: String) {
    val firstLayerTitle get() = texts[0]
    val secondLayerTitle get() = texts[1]
    val secondLayerDescription get() = texts[2]
    val purposesTitle get() = texts[3]
    val specialFeaturesTitle get() = texts[4]
    val vendorsTitle get() = texts[5]
    val firstLayerDescription get() = texts.last()
}
