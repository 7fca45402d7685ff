/*
 * An empty class with no members or constructor parameters.
 */
package listeners

class ListenerRegistry
