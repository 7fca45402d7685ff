package app.net

/** Takes the content hosts' base URL from the `consent.baseUrl` setting (a system property). */
class SettingNetworkResolver : NetworkResolver {
    override fun baseUrl(): String = System.getProperty("consent.baseUrl", "http://localhost:8080").trimEnd('/')
}
