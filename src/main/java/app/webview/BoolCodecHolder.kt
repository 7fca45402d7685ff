package app.webview

import app.network.NetworkConfig
import app.network.RestConfig

/** The consents API: the region that picks its host and the client that fetches a user's stored consents. */
class BoolCodecHolder(val networkResolver: NetworkConfig, val client: RestConfig)
