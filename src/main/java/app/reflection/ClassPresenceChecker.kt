/*
 * Reports whether a class can be loaded by name, returning false on any Exception.
 */
package app.reflection

object ClassPresenceChecker {
    @JvmStatic
    fun isClassPresent(className: String): Boolean {
        return try {
            Class.forName(className)
            true
        } catch (e: Exception) {
            false
        }
    }
}
