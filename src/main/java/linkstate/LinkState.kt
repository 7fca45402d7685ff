/*
 * An empty class with no members or constructor parameters.
 */
package linkstate

class LinkState
