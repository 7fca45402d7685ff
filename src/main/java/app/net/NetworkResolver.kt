package app.net

/** Resolves the consent SDK's endpoints. */
interface NetworkResolver {
    /** Base URL of the content hosts (settings, rule sets, GVL, translations). */
    fun baseUrl(): String
}
