/*
 * Tests FutureUtils callback wiring and TaskDispatcher's callback path. They use m_2 values
 * completed by hand and an inline executor that counts its runs.
 */
package app.async

import androidx.concurrent.futures.m_2
import java.io.IOException
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test

class FutureUtilsTest {
    private var executed = 0
    /**
     * Runs each task at once on the calling thread and counts it.
     */
    private val executor = Executor { executed++; it.run() }

    @Test
    fun completionCallbackDeliversValueAndUnwrappedFailureOnTheExecutor() {
        val source = m_2()
        val target = m_2()
        FutureUtils.addCompletionCallback(false, source, target.completer, executor)
        source.completer.set("value")
        assertEquals("value", target.get())
        // Exactly one executor run delivers the value.
        assertEquals(1, executed)

        val failing = m_2()
        val failed = m_2()
        FutureUtils.addCompletionCallback(false, failing, failed.completer, executor)
        val failure = IOException("down")
        failing.completer.setException(failure)
        // The target's failure cause is the very same IOException, not a wrapper around it.
        assertSame(failure, assertThrows(ExecutionException::class.java) { failed.get() }.cause)
    }

    @Test
    fun cancellingTheCallbackFutureInterruptsTheSourceWhenAllowed() {
        val source = m_2()
        val target = m_2()
        // Passing true lets cancelling the target also cancel the source.
        FutureUtils.addCompletionCallback(true, source, target.completer, executor)
        target.cancel(false)
        assertTrue(source.isCancelled)
        assertTrue(target.isCancelled)
    }

    @Test
    fun successCallbackFailureIsNotReportedAsFailure() {
        val future = m_2().apply { completer.set(1) }
        val seen = mutableListOf<String>()
        val task = TaskDispatcher(future, object : Callback {
            override fun onFailure(exception: Throwable) { seen += "failure" }
            override fun onSuccess(result: Any?) { seen += "success $result"; throw IllegalStateException() }
        }, 0)
        // onSuccess throws, and the exception leaves run without onFailure ever being called.
        assertThrows(IllegalStateException::class.java) { task.run() }
        assertEquals(listOf("success 1"), seen)
        // On a value never completed, getUninterruptibly throws IllegalStateException instead of
        // blocking.
        assertThrows(IllegalStateException::class.java) { FutureUtils.getUninterruptibly(m_2()) }
    }
}
