package trust

import com.miracl.trust.model.User
import handlers.TrustResultHandler
import handlers.PinSupplier
import sdk.TrustSdk

/** Authenticates [user] with the supplied PIN and hands the result to [handler]. */
open class UserPinJob(
    private val sdk: TrustSdk,
    private val user: User,
    private val pin: PinSupplier,
    private val handler: TrustResultHandler,
    private val continuation: Any?,
) : Runnable {
    override fun run() {
        handler.onResult(sdk.authenticate(user, pin.pin))
    }
}
