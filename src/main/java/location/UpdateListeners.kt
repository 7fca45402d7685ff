/*
 * An empty class with no state or members, so instances differ only by identity.
 */
package location

class UpdateListeners
