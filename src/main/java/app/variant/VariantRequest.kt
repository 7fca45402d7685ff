package app.variant

import storage.LocalStorage

/** Asks which UI variant to report; a variant stored in [source] wins once. */
class VariantRequest(val source: LocalStorage)
