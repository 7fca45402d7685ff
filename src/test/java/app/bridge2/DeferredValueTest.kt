/*
 * Robolectric tests of the several roles DeferredValue plays: callbacks that wait for a completed
 * value, an object made once from a ContextFactory, connectivity state with its listeners, and
 * resolving requests through a ManagedChannel set as its waiters.
 */
package app.bridge2

import app.rpc.ConnectivityState
import io.flutter.plugins.firebase.firestore.ContextFactory
import java.io.Serializable
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class DeferredValueTest {
    @Test
    fun whenReadyCallbacksRunOnceCompleteIsCalled() {
        val value = DeferredValue()
        val seen = mutableListOf<Serializable>()
        // A callback added before completion only waits; the first complete hands it "a", and the
        // second complete does not reach it again.
        value.whenReady { seen += it }
        assertEquals(emptyList<Serializable>(), seen)
        value.complete("a")
        value.complete("b")
        assertEquals(listOf<Serializable>("a"), seen)
        // A callback added later gets the latest completed value, "b", at once.
        value.whenReady { seen += it }
        assertEquals(listOf<Serializable>("a", "b"), seen)
    }

    @Test
    fun getOrCreateCreatesOnce() {
        var made = 0
        val value = DeferredValue(ContextFactory { made++; Any() })
        val context = RuntimeEnvironment.getApplication()
        // The counter shows that a second getOrCreate with the same context returns the object
        // made by the first.
        assertSame(value.getOrCreate(context), value.getOrCreate(context))
        assertEquals(1, made)
    }

    @Test
    fun setStateNotifiesEachListenerOnceAndStopsAtShutdown() {
        val states = DeferredValue()
        var fired = 0
        (states.waiters as ArrayList<StateListener>).add(StateListener({ fired++ }, Runnable::run))
        // The listener fires once, for READY; the change to IDLE does not fire it again.
        states.setState(ConnectivityState.READY)
        states.setState(ConnectivityState.IDLE)
        assertEquals(1, fired)
        // Once SHUTDOWN is set, a later READY leaves the state unchanged.
        states.setState(ConnectivityState.SHUTDOWN)
        states.setState(ConnectivityState.READY)
        assertEquals(ConnectivityState.SHUTDOWN, states.value)
    }

    @Test
    fun resolveRequestFallsBackUntilThePickerIsInstalled() {
        val fallback = ClientTransport()
        val picked = ClientTransport()
        val failure = IllegalStateException("no subchannel")
        var pick: Any? = picked
        val channel = ManagedChannel(Runnable::run, fallback) { ManagedChannel.Resolver { pick } }
        val value = DeferredValue().apply { waiters = channel }
        val request = ResolveRequest(ResolveRequest.Options(null))
        // The first resolve gives the fallback transport and the next one gives the picked
        // transport.
        assertSame(fallback, value.resolveRequest(request))
        assertSame(picked, value.resolveRequest(request))
        // A Throwable pick comes back as the result's failure.
        pick = failure
        assertSame(failure, value.resolveRequest(request).failure)
        assertSame(fallback, value.resolveRequest(ResolveRequest(ResolveRequest.Options(true))))
        // Once the channel is shut down, requests resolve to the fallback even when a transport is
        // picked.
        channel.shutdown.set(true)
        pick = picked
        assertSame(fallback, value.resolveRequest(request))
    }
}
