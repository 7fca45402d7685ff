package app.auth

import app.bridge3.PluginBridge
import app.compat.DelegatingHolder
import app.flows.FlowApi
import app.session.SessionApi

/** Authenticates registered users against the platform, reading them from [userStorage]. */
class Authenticator(
    val authenticationApi: FlowApi,
    val sessionApi: SessionApi,
    val helper: io.sentry.util.d_2,
    val registrator: PluginBridge,
    val userStorage: DelegatingHolder,
)
