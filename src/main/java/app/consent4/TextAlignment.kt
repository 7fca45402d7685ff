/*
 * Text alignment choices; MessageSettings.alignment holds one, or null when unset.
 */
package app.consent4

enum class TextAlignment { START, CENTER, END }
