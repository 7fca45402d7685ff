/*
 * A marker interface that declares no members.
 */
package text

interface LazyString
