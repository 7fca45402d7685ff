/*
 * Feeds errors to ErrorWrapper and reads back the SdkException it passes to its callback. Kind 3
 * keeps an SdkException as it is and wraps any other error with a fixed message, keeping that
 * error as the cause. Kind 4 prefixes a ResetFailure's own message.
 */
package tcf.consent

import app.errors.SdkException
import app.tcf.errors.ResetFailure
import java.io.IOException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test

class ErrorWrapperTest {
    private fun wrap(kind: Int, error: Any): SdkException {
        var got: Any? = null
        ErrorWrapper(kind) { got = it }.invoke(error)
        // The cast fails the test if the callback was never called or received something other
        // than an SdkException.
        return got as SdkException
    }

    @Test
    fun languagesFailureKeepsAnSdkErrorAndWrapsAnyOther() {
        val forbidden = SdkException("Unable to find the languages file.", null)
        assertSame(forbidden, wrap(3, forbidden))
        val io = IOException("refused")
        val wrapped = wrap(3, io)
        assertEquals("Something went wrong while fetching the available languages.", wrapped.message)
        assertSame(io, wrapped.cause)
    }

    @Test
    fun resetFailureMessageEndsWithTheFailuresOwn() {
        val wrapped = wrap(4, ResetFailure("Unable to fetch language (DE) declarations: 403", null))
        assertEquals("Unable to reset the Global Vendor List: Unable to fetch language (DE) declarations: 403", wrapped.message)
    }
}
