/*
 * Drives CallbackDispatcher, a single class whose behaviour depends on what it is built with. Each
 * dispatcher is built from a first object, in most tests an integer, and one or two further
 * values, and the callback invoked on it acts on those values. The cases cover finishing a tracing
 * transaction, updating a session from an event, writing a scope context, delivering
 * authentication results, and validating a machine-readable zone. They also cover answering place
 * predictions, launching a review flow, activating remote config and linking two futures. Each
 * test builds the dispatcher directly, calls the one callback a library would call, then inspects
 * the fakes. Answers records replies in order, so a run of success and error calls can be compared
 * as one list.
 */
package callbacks

import android.app.Activity
import androidx.concurrent.futures.m_2
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.libraries.places.api.model.AutocompletePrediction
import com.google.android.libraries.places.api.model.AutocompleteSessionToken
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsResponse
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.internal.ConfigContainer
import com.ixsafen.android.sdk.capture.detector.mrz.MRZDetectorGoogle
import com.ixsafen.android.sdk.capture.ui.camera.DocumentDetectionFrame
import com.ixsafen.android.sdk.capture.validation.DocumentCodeValidator
import com.miracl.trust.model.User
import emitters.ResultEmitter
import errors.ErrorConverter
import executors.CallbackExecutor
import failures.FailureFactory
import flutterbridge.ReplyHandler
import io.sentry.G1_2
import io.sentry.H1_2
import io.sentry.I0_2
import io.sentry.I1_2
import io.sentry.J1_2
import io.sentry.android.core.ActivityLifecycleIntegration
import io.sentry.c1_2
import io.sentry.internal.debugmeta.c_2
import io.sentry.Hint
import java.io.IOException
import java.lang.ref.WeakReference
import java.util.Date
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.Dispatchers
import messaging.MethodResult
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import outcome.Outcome
import places.PlacesHandler
import plugin.ResultListener
import review.InAppReviewHandler
import scopes.JobScope
import sdk.TrustSdk
import sdk.TrustError
import sdk.TrustSuccess

@RunWith(RobolectricTestRunner::class)
class CallbackDispatcherTest {
    /**
     * Implements both reply interfaces so one recorder serves either kind of caller; each entry
     * starts with "success", the error code or "notImplemented".
     */
    private class Answers : MethodResult, ReplyHandler {
        val calls = ArrayList<List<Any?>>()
        override fun success(result: Any?) { calls.add(listOf("success", result)) }
        override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) { calls.add(listOf(errorCode, errorMessage, errorDetails)) }
        override fun notImplemented() { calls.add(listOf("notImplemented")) }
    }

    @Test
    fun transactionFinishTracksFramesAndPublishesCollectedData() {
        val activity = Robolectric.buildActivity(Activity::class.java).get()
        val integration = ActivityLifecycleIntegration(ActivityLifecycleIntegration.FramesTracker(), null)
        val tracer = G1_2(G1_2.Options(c_2(integration, WeakReference(activity), "main")), { listOf("cpu") }, "tx1")
        val data = AtomicReference<Any?>()
        var finished: J1_2? = null
        val transaction = J1_2("tx")
        // The assertions expect three effects: the transaction reaches the finish callback, the
        // activity's class name is stored under tx1 in the integration's tracker, and the supplied
        // list lands in data.
        CallbackDispatcher(tracer, 0, io.sentry.L1_2 { finished = it }, data).a(transaction)
        assertEquals(transaction, finished)
        assertEquals(Activity::class.java.name, integration.r.tracked["tx1"])
        assertEquals(listOf("cpu"), data.get())
    }

    @Test
    fun crashedEventEndsTheSessionAndAnAbnormalHintOverridesTheState() {
        val crashed = I1_2()
        // This event carries an exception and a user-agent header; the session is expected to end
        // with Crashed status and that header copied.
        val event = c1_2(RuntimeException(), false, c1_2.Request(mapOf("user-agent" to "agent/1")))
        CallbackDispatcher(sessions.SessionUpdater(null), 0, event, Hint(null)).applySession(crashed)
        assertEquals(H1_2.Crashed, crashed.g)
        assertEquals("agent/1", crashed.userAgent)
        assertTrue(crashed.ended != null)

        val abnormal = I1_2()
        // The hint wraps a lambda giving "anr" and the event has no exception; the session is
        // still expected as Abnormal with that mechanism and an error count of 0.
        val hint = Hint(io.sentry.hints.a { "anr" })
        CallbackDispatcher(sessions.SessionUpdater(null), 0, c1_2(null, false, null), hint).applySession(abnormal)
        assertEquals(H1_2.Abnormal, abnormal.g)
        assertEquals("anr", abnormal.abnormalMechanism)
        assertEquals(0, abnormal.errors)
    }

    @Test
    fun flutterScopeCallbackSetsTheContextAndReplies() {
        val scope = I0_2(I0_2.PropagationContext(io.sentry.protocol.t_2(), io.sentry.M1_2()))
        val reply = Answers()
        // The expected result is the map stored under the "device" key of the scope's contexts,
        // plus a single success reply carrying an empty string.
        CallbackDispatcher("device", 0, mapOf("model" to "x"), reply).f(scope)
        assertEquals(mapOf("model" to "x"), scope.contexts["device"])
        assertEquals(listOf(listOf("success", "")), reply.calls)
    }

    @Test
    fun pinJobsAuthenticateAndReportErrorsAsFailedOutcomes() {
        val user = User("u1", "p1")
        // Dispatchers.Unconfined runs started coroutines on the calling thread until they suspend.
        // The user is registered with PIN 1234, so 1234 is the PIN that matches and 0000 is one
        // that does not.
        val sdk = TrustSdk(JobScope(Dispatchers.Unconfined)).also { it.register(user, "1234") }
        TrustSdk.instance = sdk
        val outcomes = ArrayList<Outcome>()
        val listener = ResultListener { outcomes.add(it) }
        CallbackDispatcher(listener, 15, ErrorConverter(), "1234").onResult(TrustSuccess(user))
        CallbackDispatcher(invokers.ResultInvoker { outcomes.add(it) }, 0, ErrorConverter(), "0000").onResult(TrustSuccess(user))
        CallbackDispatcher(listener, 15, ErrorConverter(), "1234").onResult(TrustSuccess(null))
        CallbackDispatcher(listener, 15, ErrorConverter(), "1234").onResult(TrustError(IOException("offline")))
        // Four results give three outcomes. The 1234 success yields the user, and 0000 through the
        // second invoker yields a failure. The success with a null user adds nothing, and the
        // IOException becomes a Failure that keeps its message.
        assertEquals(3, outcomes.size)
        assertEquals(user, outcomes[0].value)
        assertTrue(outcomes[1].isFailure)
        assertEquals("offline", (outcomes[2].value as FailureFactory.Failure).exception.message)
    }

    @Test
    fun mrzRoleEmitsTheZoneOnlyWhenItsCheckDigitsHold() {
        val emitted = ArrayList<Any?>()
        val emitter = object : ResultEmitter {
            override fun onSuccess(value: Any?) { emitted.add(value) }
            override fun onError(error: Throwable) { emitted.add(error) }
        }
        val first = "P<UTOERIKSSON<<ANNA<MARIA<<<<<<<<<<<<<<<<<<<"
        val second = "L898902C36UTO7408122F1204159ZE184226B<<<<<10"
        // The first list entry is a label and the next two are the zone lines; only the zone lines
        // are expected in the emitted value.
        val frame = DocumentDetectionFrame(listOf("PASSPORT", first, second))
        CallbackDispatcher(frame, 0, MRZDetectorGoogle(), DocumentCodeValidator()).onMrzDetected(emitter)
        // The forged frame has no label and one changed character, so the check digits fail and
        // the emitter receives an empty list rather than an error.
        val forged = DocumentDetectionFrame(listOf(first, second.replaceRange(9, 10, "7")))
        CallbackDispatcher(forged, 0, MRZDetectorGoogle(), DocumentCodeValidator()).onMrzDetected(emitter)
        assertEquals(listOf(listOf(first, second), emptyList<String>()), emitted)
    }

    @Test
    fun placesPredictionsAreAnsweredAsMapsAndFailuresAsErrors() {
        val handler = PlacesHandler()
        val token = AutocompleteSessionToken.newInstance()
        val answers = Answers()
        val done = TaskCompletionSource<Any?>()
        // This prediction should come back as a map, with fullText joining the primary and
        // secondary text by a comma and a space: "Main St, Springfield".
        done.setResult(FindAutocompletePredictionsResponse(listOf(AutocompletePrediction("id1", 120, "Main St", "Springfield"))))
        CallbackDispatcher(handler, 1, FindAutocompletePredictionsRequest("main", token), answers).onComplete(done.task)
        val failed = TaskCompletionSource<Any?>()
        failed.setException(IOException())
        // The second request has no token, yet the handler is expected to keep the first one; its
        // failure, an IOException without a message, should reply API_ERROR_AUTOCOMPLETE with the
        // exception's class in the details.
        CallbackDispatcher(handler, 1, FindAutocompletePredictionsRequest("x", null), answers).onComplete(failed.task)
        assertEquals(token, handler.sessionToken)
        val prediction = mapOf("placeId" to "id1", "distanceMeters" to 120, "primaryText" to "Main St",
            "secondaryText" to "Springfield", "fullText" to "Main St, Springfield")
        assertEquals(listOf("success", listOf(prediction)), answers.calls[0])
        assertEquals(listOf("API_ERROR_AUTOCOMPLETE", "Unknown exception", mapOf("type" to "class java.io.IOException")), answers.calls[1])
    }

    @Test
    fun reviewFlowIsLaunchedWithAnActivityAndUnavailableOtherwise() {
        val answers = Answers()
        val info = TaskCompletionSource<Any?>().also { it.setResult(ReviewInfo()) }
        val activity = Robolectric.buildActivity(Activity::class.java).get()
        // The same successful info task is expected to give a success with null when the handler
        // has an activity, and an error naming the missing activity when it has none. A failed
        // task reports the API as unavailable.
        CallbackDispatcher(InAppReviewHandler(activity), 0, answers, ReviewManager()).onComplete(info.task)
        CallbackDispatcher(InAppReviewHandler(null), 0, answers, ReviewManager()).onComplete(info.task)
        val failed = TaskCompletionSource<Any?>().also { it.setException(IOException()) }
        CallbackDispatcher(InAppReviewHandler(activity), 0, answers, ReviewManager()).onComplete(failed.task)
        assertEquals(listOf(listOf("success", null), listOf("error", "Android activity not available", null),
            listOf("error", "In-App Review API unavailable", null)), answers.calls)
    }

    @Test
    fun remoteConfigActivatesOnlyFreshFetchedValues() {
        // A named app lets the remote config instance bind to it without a default app existing.
        val app = FirebaseApp.initializeApp(RuntimeEnvironment.getApplication(), FirebaseOptions("k", "a", "p"), "rc")
        val config = FirebaseRemoteConfig.getInstance(app)
        // Fetch times decide activation. Blue was fetched at 1000, the same time as the active
        // red, so it is skipped with false. Green at 2000 is newer, so it activates and becomes
        // the value of color.
        val active = TaskCompletionSource<Any?>().also { it.setResult(ConfigContainer(mapOf("color" to "red"), Date(1000))) }
        val same = TaskCompletionSource<Any?>().also { it.setResult(ConfigContainer(mapOf("color" to "blue"), Date(1000))) }
        val newer = TaskCompletionSource<Any?>().also { it.setResult(ConfigContainer(mapOf("color" to "green"), Date(2000))) }
        val both = TaskCompletionSource<Any?>().also { it.setResult(null) }
        val skipped = CallbackDispatcher(config, 7, same.task, active.task).then(both.task) as com.google.android.gms.tasks.Task<*>
        val activated = CallbackDispatcher(config, 7, newer.task, active.task).then(both.task) as com.google.android.gms.tasks.Task<*>
        assertFalse(skipped.result as Boolean)
        assertTrue(activated.result as Boolean)
        assertEquals("green", config.all["color"]!!.asString())
    }

    @Test
    fun completerFollowsTheSourceFutureAndCancelsIt() {
        val source = m_2()
        val linked = m_2()
        // The executor runs its task inline, so completing the source below reaches the linked
        // future before get is called; the returned label wraps the surface list, giving
        // "surfaceList[[s1]]".
        val label = CallbackDispatcher(source, CallbackExecutor { it.run() }, listOf("s1")).attachCompleter(linked.completer)
        assertEquals("surfaceList[[s1]]", label)
        source.completer.set("frame")
        assertEquals("frame", linked.get())
        val other = m_2()
        val follower = m_2()
        CallbackDispatcher(other, CallbackExecutor { it.run() }, emptyList<Any>()).attachCompleter(follower.completer)
        // Linking also works backwards: cancelling the follower is expected to cancel the future
        // it was attached to.
        follower.cancel(true)
        assertTrue(other.isCancelled)
    }
}
