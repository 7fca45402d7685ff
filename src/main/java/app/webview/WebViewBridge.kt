package app.webview

import app.http.HttpResponseData
import app.network.NetworkConfig
import app.network.RestConfig

/**
 * The consents host's side of a controller-id session: the network mode that picks the host and the client;
 * fetch gives the response to onSuccess or the failure to onError.
 */
class WebViewBridge(val networkResolver: NetworkConfig, val client: Client) {
    constructor(config: RestConfig) : this(config.networkConfig, Client(config))

    class Client(private val config: RestConfig) {
        @Suppress("UNCHECKED_CAST")
        fun fetch(url: String, onSuccess: (HttpResponseData) -> Any?, onError: Function1<*, *>) {
            try {
                onSuccess(config.restClient.get(url, config.headers()))
            } catch (e: Exception) {
                (onError as (Any?) -> Any?)(e)
            }
        }
    }
}
