// Stand-in for the Sentry Flutter plugin's scope step: sets a context on the scope and answers.
package io.sentry.flutter

import flutterbridge.ReplyHandler
import io.sentry.I0_2

object SentryFlutterPlugin {
    @JvmStatic
    fun c(key: String?, value: Any?, reply: ReplyHandler, scope: I0_2?) {
        scope?.setContexts(key, value)
        reply.success("")
    }
}
