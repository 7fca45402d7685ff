package app.consent4

/** Which of the banner's layers the dialog may show. */
enum class LayerDisplayMode { BOTH }
