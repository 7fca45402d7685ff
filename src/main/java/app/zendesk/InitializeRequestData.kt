/*
 * Arguments for chat initialization: a required account key and an optional app id.
 */
package app.zendesk

data class InitializeRequestData (val accountKey: String, val appId: String? = null)
