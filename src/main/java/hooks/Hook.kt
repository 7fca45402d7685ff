/*
 * Declares Hook, an interface with no members, so implementing it requires nothing.
 */
package hooks

interface Hook
