/*
 * An empty class with no members or constructor parameters.
 */
package linking

class LinkTarget
