package app.consent4

/** Where the banner is shown: BOTH means in portrait and in landscape. */
enum class VectorEncodingTypeCompanion { BOTH }
