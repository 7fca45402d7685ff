package app.consent4

/** Where the first layer's logo sits. */
enum class Alignment { START, CENTER, END }
