package sdk

import com.miracl.trust.model.User
import scopes.JobScope

/**
 * The MIRACL Trust SDK as the plugin uses it: no MIRACL service; users registered here with their
 * PIN authenticate when the PIN matches.
 */
class TrustSdk(@JvmField val scope: JobScope) {
    private val pins = HashMap<String, String>()

    fun register(user: User, pin: String) {
        synchronized(pins) { pins[user.userId] = pin }
    }

    fun authenticate(user: User, pin: String?): TrustResult {
        val registered = synchronized(pins) { pins[user.userId] }
            ?: return TrustError(IllegalStateException("User ${user.userId} is not registered"))
        return if (pin == registered) TrustSuccess(user) else TrustError(SecurityException("Unsuccessful authentication"))
    }

    companion object {
        @JvmField
        @Volatile
        var instance: TrustSdk? = null
    }
}
