// Stand-in for Sentry's ReplayIntegration: holds the current capture strategy (m), null while no replay runs.
package io.sentry.android.replay

class ReplayIntegration {
    @JvmField
    var m: Any? = null
}
