// Stand-in for the obfuscated Sentry replay capture hand-off io.sentry.android.replay.capture.f_2: g takes an outcome.
package io.sentry.android.replay.capture

interface f_2 {
    fun g(item: app.dispatch3.Item<*, *>)
}
