package app.network

import app.http.RestClient
import app.logging.Logger
import app.net.NetworkResolver
import com.usercentrics.sdk.NetworkMode

/**
 * One consent request context under every name its callers use (GvlApi, RuleSetApi,
 * TranslationsApi, SettingsClient, ServiceClient, ArgHolder, HeaderSource): the HTTP client, the
 * content hosts' resolver, the headers sent with each request, the logger and the network mode.
 * Both constructor variants store the same two dependencies.
 */
class RestConfig(
    val restClient: RestClient,
    val networkResolver: NetworkResolver,
    @Suppress("UNUSED_PARAMETER") variant: Int,
    private val requestHeaders: Map<String, String> = emptyMap(),
    val logger: Logger = Logger { _, _ -> },
    val networkConfig: NetworkConfig = NetworkConfig(NetworkMode.WORLD),
) {
    fun headers(): Map<String, String> = requestHeaders

    /** Runs a request task and gives its response. */
    fun execute(request: () -> Any?): app.http.HttpResponseData = request() as app.http.HttpResponseData

    /** Runs a request task (its HttpResponseData) and gives the body; any other status than 200 is an SdkException. */
    fun load(request: () -> Any?): String {
        val response = request() as app.http.HttpResponseData
        if (response.statusCode != 200) throw app.errors.SdkException("Request failed with status ${response.statusCode}", null)
        return response.body
    }

    val api: RestConfig get() = this
    val config: RestConfig get() = this
    val httpClient: RestClient get() = restClient
    val domains: NetworkResolver get() = networkResolver
    val domain: NetworkResolver get() = networkResolver
}

class NetworkConfig(val region: NetworkMode)
