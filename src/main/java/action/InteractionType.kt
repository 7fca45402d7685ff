/*
 * Four kinds of interaction: accept all, deny all, granular, or none.
 */
package action

enum class InteractionType { ACCEPT_ALL, DENY_ALL, GRANULAR, NO_INTERACTION }
