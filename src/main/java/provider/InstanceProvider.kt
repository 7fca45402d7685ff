/*
 * Supplies an instance through get; the result is typed only as Any.
 */
package provider

interface InstanceProvider {
    fun get(): Any
}
