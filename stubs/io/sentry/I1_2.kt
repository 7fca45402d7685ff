// Stand-in for Sentry's obfuscated session: its state (g), error count, user agent, abnormal
// mechanism and end time.
package io.sentry

import java.util.Date

class I1_2 {
    @JvmField
    var g: H1_2 = H1_2.Ok

    var errors = 0
    var userAgent: String? = null
    var abnormalMechanism: String? = null
    var ended: Date? = null

    /** Updates the session; true when anything changed (a new state, or an error counted). */
    fun c(state: H1_2?, userAgent: String?, addError: Boolean, abnormalMechanism: String?): Boolean {
        var changed = false
        if (state != null && state != g) {
            g = state
            changed = true
        }
        if (userAgent != null) this.userAgent = userAgent
        if (abnormalMechanism != null) this.abnormalMechanism = abnormalMechanism
        if (addError) {
            errors++
            changed = true
        }
        return changed
    }

    fun b(timestamp: Date?) {
        ended = timestamp ?: Date()
    }
}
