package trust

import com.miracl.trust.model.User
import handlers.TrustResultHandler
import handlers.PinSupplier
import sdk.TrustSdk

/** The PIN job for a user that is known to be there. */
class CheckedUserPinJob(sdk: TrustSdk, user: User, pin: PinSupplier, handler: TrustResultHandler, continuation: Any?) :
    UserPinJob(sdk, user, pin, handler, continuation)
