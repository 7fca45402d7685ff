/*
 * Two value-compared wrappers, each holding one nullable Boolean flag.
 */
package unnamed

data class FlagTrueValue(val value: Boolean?)

data class FlagFalseValue(val value: Boolean?)
