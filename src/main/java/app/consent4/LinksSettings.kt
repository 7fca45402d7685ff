package app.consent4

/** Which layers show the legal links; with these two the first layer shows no URL links. */
enum class LinksSettings { SECOND_LAYER_ONLY, HIDDEN }
