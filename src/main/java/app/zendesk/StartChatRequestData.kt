/*
 * Arguments for starting a chat. The field order here matches the positional list the codec writes
 * and reads, and the nullable fields may be omitted.
 */
package app.zendesk

data class StartChatRequestData (
        val department: String,
        val name: String? = null,
        val email: String? = null,
        val phoneNumber: String? = null,
        val userLanguageTag: String,
        val licenseTag: String,
        val brandTag: String,
        val brandUrlTag: String,
        val codeTag: String,
        val language: String,
        val vipLevelLabelTag: String? = null,
        val isPreChatFormEnabled: Boolean
)
