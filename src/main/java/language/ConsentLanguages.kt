package language

/** The languages the TCF texts come in (upper case), and the one to use for another language tag. */
object ConsentLanguages {
    val supported = setOf(
        "BG", "CA", "CS", "DA", "DE", "EL", "EN", "ES", "ET", "EU", "FI", "FR", "GL", "HR", "HU", "IT", "JA", "LT",
        "LV", "MT", "NL", "NO", "PL", "PT", "RO", "RU", "SK", "SL", "SR", "SV", "TR", "UK", "ZH",
    )

    /** "de-AT" or "pt_BR" gives "de" or "pt" when that is supported; null otherwise. */
    fun resolve(language: String): String? =
        language.split('-', '_').first().lowercase().takeIf { it.uppercase() in supported }
}
