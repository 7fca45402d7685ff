/*
 * Drives the capture plugin end to end under Robolectric: each test defines a workflow run on a
 * local server, sends a "start" method call over the plugin's Flutter channel and answers the
 * screens the navigator shows until the channel reply arrives. Messages are written and read with
 * the standard message codec, so a reply becomes [0, result] on success or [1, code, message,
 * details] on error. Rx computation timers run on a TestScheduler that run advances two virtual
 * seconds at a time, idling the main looper between steps. Tests then check the server's recorded
 * task completions and that the activity's back stack is empty.
 */
package app.orchestration

import android.os.Looper
import app.di.ComponentHolder
import app.events.DocumentTypeSelected
import app.events.MotionHostEvent
import app.events.NfcFallbackEvent
import app.events.PoaEvent
import app.events.RetryEvent
import app.events.ScreenResult
import app.events.WorkflowRunEvent
import app.failures.CameraFailure
import app.flows.ExitPromptOutcome
import app.ixsafen.CapturePlugin
import app.workflow.WorkflowRepository
import captureflow.CaptureRouter
import com.ixsafen.android.sdk.capture.component.active.video.capture.presentation.host.MotionHostFragment.AvcHostResult
import com.ixsafen.android.sdk.capture.internal.model.UploadedArtifact
import com.ixsafen.android.sdk.capture.internal.navigation.Screen
import com.ixsafen.android.sdk.capture.internal.navigation.screens.DocumentSelectionScreen
import com.ixsafen.android.sdk.capture.ui.camera.document.DocumentCaptureScreen
import com.ixsafen.android.sdk.capture.ui.camera.document.DocumentCaptureScreen.DocumentCaptureResult
import com.ixsafen.android.sdk.capture.ui.proofOfAddress.host.PoaHostFragment.PoaResult
import com.ixsafen.android.sdk.capture.upload.Captures
import com.ixsafen.hosted.web.module.model.HostedWebModuleExit
import com.ixsafen.hosted.web.module.model.HostedWebModuleSuccess
import com.tortenix.mx.MainActivity
import io.flutter.plugin.common.StandardMessageCodec
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import io.reactivex.rxjava3.schedulers.TestScheduler
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import workflowserver.LocalWorkflowServer
import java.io.ByteArrayOutputStream
import java.io.File
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.concurrent.TimeUnit

/** The workflow runs through the capture plugin's start call; the screens are answered by [answer]. */
@RunWith(RobolectricTestRunner::class)
class TaskHandlerTest {
    /**
     * Plays the Dart side of the channel by writing and reading standard codec bytes directly;
     * call writes the method name and then its arguments, the layout the standard method codec
     * uses for a method call.
     */
    private object Dart : StandardMessageCodec() {
        fun call(method: String, args: Any?): ByteBuffer =
            ByteBuffer.wrap(ByteArrayOutputStream().also { writeValue(it, method); writeValue(it, args) }.toByteArray())

        /** A method call's name and arguments, or an envelope's values. */
        fun values(message: ByteBuffer): List<Any?> {
            // The codec writes multi-byte values in native order, but a ByteBuffer reads
            // big-endian until its order is set, so lengths and numbers would be misread without
            // this.
            message.order(ByteOrder.nativeOrder())
            // Reads values until the buffer runs out, so a method call gives [name, arguments] and
            // the rest of an error envelope gives [code, message, details].
            return mutableListOf<Any?>().also { while (message.hasRemaining()) it.add(readValue(message)) }
        }

        /**
         * The leading byte is the envelope flag, 0 for success and 1 for error; get() moves past
         * it so values decodes only the payload, e.g. a success carrying r becomes [0, r].
         */
        fun envelope(reply: ByteBuffer): List<Any?> = listOf(reply.get().toInt()) + values(reply)

        /**
         * Reply to the plugin's calls to Dart: a zero byte marks success and the encoded result
         * follows.
         */
        fun success(result: Any?): ByteBuffer = ByteBuffer.wrap(ByteArrayOutputStream().also { it.write(0); writeValue(it, result) }.toByteArray())
    }

    /**
     * Field initializers run in order, so the TestScheduler is installed as the computation
     * scheduler before the activity below is built; timers on it fire only when run advances it.
     */
    private val timer = TestScheduler().also { scheduler -> RxJavaPlugins.setComputationSchedulerHandler { scheduler } }
    private val server = LocalWorkflowServer().start()
    /**
     * setup() takes the activity through creation and resume, so its Flutter engine and registered
     * plugins exist for the fields after it.
     */
    private val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    private val engine = activity.flutterEngine
    private val plugin = engine.plugins.get(CapturePlugin::class.java) as CapturePlugin
    /**
     * Decoded envelopes of replies to start; run clears it and expects exactly one entry.
     */
    private val replies = ArrayList<List<Any?>>()

    @After
    fun stop() {
        server.stop()
        // Removes the scheduler handler so the TestScheduler does not carry over into other tests.
        RxJavaPlugins.reset()
    }

    /** The capture screens as stand-ins: each completes its step. */
    private fun answer(screen: Screen): Any? = when (screen) {
        is DocumentSelectionScreen -> DocumentTypeSelected(Captures.DocumentType.PASSPORT, "FR")
        is DocumentCaptureScreen -> DocumentCaptureResult.Completed(screen.captureStepDataBundle,
            if (screen.isFrontSide) "front1" else "back1", null, false, null)
        is FaceCaptureScreen -> UploadedArtifact("face1")
        // These three screens are matched by equality instead of by type; any screen not listed
        // gets null, which run treats as no answer, leaving that screen without a result.
        MotionCaptureScreen -> MotionHostEvent(AvcHostResult.Completed("motion1"))
        PoaScreen -> PoaEvent(PoaResult.OnDocumentSubmittedResult("poa1"))
        RetryScreen -> RetryEvent
        is WorkflowRunScreen -> WorkflowRunEvent(HostedWebModuleSuccess("""{"signed":true}"""))
        else -> null
    }

    /**
     * Starts [runId] and polls until the Flutter result is answered, [onScreen] answering the screens shown; with
     * [dart], the plugin's method calls to Dart after the start go to it ([method, arguments] in, its result out in a success envelope).
     */
    private fun run(runId: String, hash: String = "hash1", dart: ((List<*>) -> Any?)? = null, onScreen: (Screen) -> Any? = ::answer): List<Any?> {
        replies.clear()
        // The reply callback decodes the envelope into replies, and a non-empty replies list is
        // what ends the polling loop; biometricTokenCallback is true exactly when a Dart handler
        // is given.
        engine.dartExecutor.send(CapturePlugin.CHANNEL, Dart.call("start", mapOf("applicantId" to "app1", "customerUserHash" to hash,
            "baseUrl" to server.baseUrl, "workflowRunId" to runId, "biometricTokenCallback" to (dart != null)))) { replies.add(Dart.envelope(it!!)) }
        dart?.let { handler -> engine.dartExecutor.setMessageHandler(CapturePlugin.CHANNEL) { message, reply ->
            reply.reply(Dart.success(handler(Dart.values(message)))) } }
        // Sending start must already have left a controller on the plugin; !! fails the test
        // otherwise.
        val controller = plugin.controller!!
        // Counts the snapshot's screens already handled, so each position is answered once; a
        // screen shown again later, such as document selection after a capture exit, sits at a new
        // position and is answered again.
        var shown = 0
        // Wall-clock cap of 30 seconds; if no reply arrives by then, replies.single() throws
        // NoSuchElementException.
        val deadline = System.currentTimeMillis() + 30_000
        while (replies.isEmpty() && System.currentTimeMillis() < deadline) {
            // Each pass moves Rx virtual time by two seconds, then gives other threads six 40 ms
            // windows, about 240 ms of real time per pass.
            timer.advanceTimeBy(2, TimeUnit.SECONDS)
            repeat(6) {
                Thread.sleep(40) // the HTTP replies arrive on OkHttp's threads
                // Runs the tasks queued on the main looper, so work posted to the main thread has
                // run before the snapshot is read.
                shadowOf(Looper.getMainLooper()).idle()
                val screens = controller.navigator.currentScreensSnapshot
                while (shown < screens.size) {
                    val screen = screens[shown++]
                    // Only a non-null answer is pushed as a ScreenResult for that screen.
                    onScreen(screen)?.let { controller.screenResults.onNext(ScreenResult(screen, it)) }
                }
            }
        }
        return replies.single()
    }

    /** The entries on MainActivity's back stack once the ui thread is idle. */
    private fun backStack(): Int = shadowOf(Looper.getMainLooper()).idle().let { activity.supportFragmentManager.backStackEntryCount }

    /**
     * Builds the document_types object; e.g. types("FR" to listOf("passport")) gives
     * {"document_types":{"FR":["passport"]}}.
     */
    private fun types(vararg types: Pair<String, List<String>>) = buildJsonObject {
        put("document_types", buildJsonObject { types.forEach { (country, list) -> put(country, buildJsonArray { list.forEach { add(kotlinx.serialization.json.JsonPrimitive(it)) } }) } })
    }

    @Test
    fun aWorkflowRunCompletesEachTaskAndAnswersTheCaptureMap() {
        // Completions are recorded under the run id and task index, such as run1-3; the map gives
        // data per task type, here a token for storing and the allowed document types.
        server.defineRun("run1", listOf("store_biometric_token", "retrieve_biometric_token", "upload_document", "upload_document",
            "upload_face_photo", "upload_face_motion", "upload_proof_of_address", "retry"), mapOf(
            "store_biometric_token" to buildJsonObject { put("encrypted_biometric_token", "ebt1") },
            "upload_document" to types("GB" to listOf("driving_licence"), "FR" to listOf("passport", "national_identity_card"))))
        val reply = run("run1")
        // The capture map has one entry each for document, face and proof of address; the passport
        // selection yields only front1, and the motion and retry steps add nothing to it.
        assertEquals(listOf(0, mapOf(
            "document" to mapOf("typeSelected" to "passport", "nfcMediaId" to "null", "front" to mapOf("id" to "front1")),
            "face" to mapOf("id" to "face1", "variant" to 0),
            "proofOfAddress" to mapOf("type" to "proof_of_address", "front" to mapOf("id" to "poa1", "type" to "front")))), reply)
        // Each completion is reduced to its data, unwrapping a one-element array, or to its whole
        // body if it has no data; both document tasks record the same front, and the retry's empty
        // array stays [] because singleOrNull gives null.
        assertEquals(listOf("{}", """{"encrypted_biometric_token":"ebt1"}""", """{"medias":[{"id":"front1","type":"document_front"}]}""",
            """{"medias":[{"id":"front1","type":"document_front"}]}""", """{"id":"face1","type":"face_photo"}""",
            """{"id":"motion1","type":"face_motion"}""", """{"id":"poa1","type":"proof_of_address"}""", "[]"),
            server.completions.values.map { (it as JsonObject)["data"]?.let { d -> (d as? kotlinx.serialization.json.JsonArray)?.singleOrNull() ?: d }?.toString() ?: it.toString() })
        assertEquals(0, backStack())
    }

    @Test
    fun theUserExitsOrAnErrorOccurs() {
        // Only a GB driving licence is offered here, and the completion below records both of its
        // sides.
        server.defineRun("run2", listOf("upload_document", "upload_face_photo"), mapOf("upload_document" to types("GB" to listOf("driving_licence"))))
        // Answering the face screen with EXITED ends the run with an error envelope whose code is
        // exit.
        assertEquals(listOf(1, "exit", "User canceled the flow", null),
            run("run2", onScreen = { if (it is FaceCaptureScreen) ExitPromptOutcome.EXITED else answer(it) }))
        // The face task never completed; only task 0, the document upload, did.
        assertEquals(listOf("run2-0"), server.completions.keys.toList())
        assertEquals("""{"medias":[{"id":"front1","type":"document_front"},{"id":"back1","type":"document_back"}]}""",
            server.completions["run2-0"].toString())
        assertEquals(0, backStack())

        // The next run starts from an empty back stack and leaves it empty.
        val stacks = ArrayList<Int>()
        server.defineRun("run3", listOf("upload_proof_of_address"))
        // The proof of address screen is answered with a CameraFailure, and its exception message
        // becomes the error message.
        assertEquals(listOf(1, "error", "lens gone", null), run("run3", onScreen = { stacks.add(backStack()); CameraFailure(IllegalStateException("lens gone")) }))
        // The screen was shown once and was then the only back stack entry.
        assertEquals(listOf(1), stacks)
        assertEquals(0, backStack())
        // A run id never defined on the server ends with a not-found error.
        assertEquals(listOf(1, "error", "Workflow run not found", null), run("missing"))
    }

    @Test
    fun leavingTheCaptureRestartsTheDocumentStepAndTheStepsCheckTheirInputs() {
        server.defineRun("run4", listOf("upload_document"), mapOf("upload_document" to types("FR" to listOf("passport", "residence_permit"))))
        // exits-- > 0 compares before decrementing, so only the first document capture screen
        // answers Exit.
        var exits = 1
        val shown = ArrayList<Screen>()
        val reply = run("run4") { screen ->
            shown.add(screen)
            if (screen is DocumentCaptureScreen && exits-- > 0) DocumentCaptureResult.Exit else answer(screen)
        }
        assertEquals(listOf(0, mapOf("document" to mapOf("typeSelected" to "passport", "nfcMediaId" to "null", "front" to mapOf("id" to "front1")))), reply)
        // Selection, capture, selection, capture: leaving the capture sends the flow back to
        // document selection, and the second pass completes.
        assertEquals(listOf(true, false, true, false), shown.map { it is DocumentSelectionScreen })

        // With NFC required, answering the NfcNotSupportedScreen with NfcFallbackEvent and leaving
        // every other screen unanswered ends the run as a user exit.
        server.defineRun("run5", listOf("upload_document"), mapOf("upload_document" to buildJsonObject { put("nfc", "required") }))
        assertEquals(listOf(1, "exit", "User canceled the flow", null),
            run("run5", onScreen = { if (it == NfcNotSupportedScreen) NfcFallbackEvent else null }))

        server.defineRun("run6", listOf("store_biometric_token", "upload_face_video"))
        // An empty customer user hash is rejected as an error.
        assertEquals(listOf(1, "error", "Customer user hash must be provided", null), run("run6", ""))
        // With a hash but no encrypted token in the store step's data, the run fails too; neither
        // run5 nor run6 completed a task.
        assertEquals(listOf(1, "error", "Encrypted biometric token must be provided", null), run("run6"))
        assertEquals(listOf("run4-0"), server.completions.keys.toList())
    }

    @Test
    fun aHostedModuleTaskCompletesOnTheServerAndItsExitLeavesTheFlow() {
        // The two hosted tasks come first; run7-0 gets the default success and run7-1 the module's
        // exit.
        server.defineRun("run7", listOf("qes_signature", "hosted_kyc", "upload_face_photo"))
        assertEquals(listOf(1, "exit", "User canceled the flow", null), run("run7") { screen ->
            if (screen is WorkflowRunScreen && screen.taskId == "run7-1") WorkflowRunEvent(HostedWebModuleExit) else answer(screen) })
        // The toolbar showed back over both module screens; the exit took them off the back stack.
        assertEquals(0, backStack())
        assertEquals(l5.p_2(true, false, false), plugin.controller!!.toolbar.value)
        // The hosted module's success payload becomes the completion's data, and no completion is
        // recorded for the exited task or the face task.
        assertEquals(mapOf("run7-0" to """{"data":{"signed":true}}"""), server.completions.mapValues { it.value.toString() })
    }

    @Test
    fun aMissingTokenEndsTheFlowAndWithTheCallbackTokensGoToDart() {
        server.defineRun("run8", listOf("retrieve_biometric_token"))
        // Without the callback and with nothing stored for hash1, retrieving fails.
        assertEquals(listOf(1, "error", "No biometric token is stored for the customer user hash", null), run("run8"))

        server.defineRun("run9", listOf("store_biometric_token", "retrieve_biometric_token"),
            mapOf("store_biometric_token" to buildJsonObject { put("encrypted_biometric_token", "ebt2") }))
        val calls = ArrayList<List<*>>()
        // With the callback the run succeeds with an empty map; the Dart handler returns ebt2 for
        // onTokenRequested and null otherwise.
        assertEquals(listOf(0, emptyMap<String, Any>()), run("run9", dart = { calls.add(it); if (it[0] == "onTokenRequested") "ebt2" else null }))
        // Storing reports the token to Dart first, then retrieving asks Dart for it, both with the
        // customer user hash.
        assertEquals(listOf(listOf("onTokenGenerated", mapOf("customerUserHash" to "hash1", "biometricToken" to "ebt2")),
            listOf("onTokenRequested", mapOf("customerUserHash" to "hash1"))), calls)
        // The retrieve task, index 1, completes with the token Dart returned.
        assertEquals("""{"data":{"encrypted_biometric_token":"ebt2"}}""", server.completions["run9-1"].toString())
        // With the callback no token file is written to the app's files directory.
        assertEquals(false, File(RuntimeEnvironment.getApplication().filesDir, "ebt_storage.json").exists())
    }

    @Test
    fun theGraphOfTheStartGivesTheFlowItsParts() {
        server.defineRun("run10", listOf("upload_proof_of_address"))
        assertEquals(0, run("run10")[0])
        assertEquals(listOf("run10-0"), server.completions.keys.toList())
        val graph = ComponentHolder.instance
        val navigator = plugin.controller!!.navigator
        val holder = graph.waitingHolder.get() as m5.i0_2
        // The waiting screen holder, the CaptureRouter from the NFC interactor holder and the
        // waiting holder all share the controller's navigator.
        assertEquals(listOf(navigator, navigator, navigator), listOf(graph.waitingScreenHolder.get().navigator,
            (graph.nfcInteractorHolder.get() as CaptureRouter).navigator, holder.navigator))
        // The repository is bound to the run id given to start.
        assertEquals("run10", (holder.repository as WorkflowRepository).workflowRunId)
    }
}
