/*
 * Pairs a name with a map that may be null.
 */
package app.messages

data class NamedMap(val name: String, val map: Map<Any?, Any?>?)
