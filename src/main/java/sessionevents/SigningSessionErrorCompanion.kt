/*
 * Holds one nullable source value in a public field visible to Java.
 */
package sessionevents

class SigningSessionErrorCompanion(@JvmField val source: Any?)
