/*
 * Names two placement values, bottom and center, with no further data.
 */
package app.consent4

enum class PopupPosition { BOTTOM, CENTER }
