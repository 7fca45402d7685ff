/*
 * Declares a single mapping from one Long to another.
 */
package authentication

interface AuthenticationErrorCompanion {
    fun adjust(value: Long): Long
}
