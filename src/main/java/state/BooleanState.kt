/*
 * A marker interface that declares no members.
 */
package state

interface BooleanState
