package app.translation

/** Holds the loaded translations that the legal-basis texts are read from. */
class TranslationRepository
