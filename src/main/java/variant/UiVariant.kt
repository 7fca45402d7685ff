/*
 * Picks the consent UI path: DEFAULT, or the CCPA or TCF flow.
 */
package variant

enum class UiVariant { DEFAULT, CCPA, TCF }
