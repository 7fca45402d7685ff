package app.network

import app.http.RestClient
import app.net.NetworkResolver

// Both constructor variants store the same two dependencies.
class RestConfig(
    val restClient: RestClient,
    val networkResolver: NetworkResolver,
    @Suppress("UNUSED_PARAMETER") variant: Int
)
