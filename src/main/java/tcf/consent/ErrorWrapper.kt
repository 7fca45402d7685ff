/*
 * Turns a raw failure into an SdkException with a fixed message chosen by kind and passes it to
 * callback, keeping the original throwable as the cause. Kind 3 passes an existing SdkException
 * through unchanged, and any kind outside 0 to 5 forwards a ViewData as it is.
 */
package tcf.consent

import app.errors.SdkException
import app.tcf.codes.TcfErrorCode
import app.tcf.errors.ResetFailure
import app.ui.view.ViewData

class ErrorWrapper(
    val kind: Int,
    val callback: Function1<Any?, Unit>
) : Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        when (kind) {
            // Kinds 0 and 2 produce the same message.
            0 -> {
                val exception = SdkException("Something went wrong while fetching the TCF data.", p1 as Throwable)
                callback.invoke(exception)
            }
            1 -> {
                val exception = SdkException("There was a failure during the initialization", p1 as Throwable)
                callback.invoke(exception)
            }
            2 -> {
                val exception = SdkException("Something went wrong while fetching the TCF data.", p1 as Throwable)
                callback.invoke(exception)
            }
            3 -> {
                val error = p1 as Throwable
                // An SdkException is reused as it is; only other throwables are wrapped.
                val exception: SdkException = (error as? SdkException)
                    ?: SdkException("Something went wrong while fetching the available languages.", error)
                callback(exception)
            }
            4 -> {
                val resetFailure = p1 as ResetFailure
                // For a ResetFailure with message "m", the text is the RESET_GVL_FAILURE message,
                // a colon and space, then m, and the ResetFailure stays the cause.
                val exception = SdkException("${TcfErrorCode.RESET_GVL_FAILURE.message()}: ${resetFailure.message}", resetFailure)
                callback.invoke(exception)
            }
            5 -> {
                val exception = SdkException("Something went wrong while fetching the settings.", p1 as Throwable)
                callback.invoke(exception)
            }
            else -> {
                // Any other kind forwards p1 unwrapped. It must be a ViewData.
                callback.invoke(p1 as ViewData)
            }
        }
    }
}
