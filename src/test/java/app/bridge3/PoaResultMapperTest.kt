package app.bridge3

import app.errors.FailureWrapper
import app.orchestration.HiddenScreen
import app.tasks.BooleanState
import app.tasks.DeliveryMethodCompanion.CompleteProofOfAddressResultUseCase
import com.ixsafen.android.sdk.capture.internal.config.IxsafenRemoteConfig
import com.ixsafen.android.sdk.capture.internal.navigation.Screen
import com.ixsafen.android.sdk.capture.internal.navigation.navigator.FragmentNavigationManager
import com.ixsafen.android.sdk.capture.ui.proofOfAddress.host.PoaHostFragment.PoaResult
import kotlinx.serialization.json.Json
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import retrofit2.HttpException
import workflow.network.workflowTaskApi
import workflowserver.LocalWorkflowServer

class PoaResultMapperTest {
    private val server = LocalWorkflowServer().start().apply { defineRun("run1", listOf("upload_proof_of_address")) }
    private val navigator = FragmentNavigationManager(com.ixsafen.android.sdk.capture.internal.util.SchedulersProvider(ui = io.reactivex.rxjava3.schedulers.Schedulers.trampoline()))
    private val mapper = PoaResultMapper(
        CompletionContext(navigator, BooleanState(workflowTaskApi(server.baseUrl, Json), 0)),
        CompleteProofOfAddressResultUseCase("run1", "run1-0"))

    @After
    fun stop() = server.stop()

    @Test
    fun exitAndCancelEmitAtOnce() {
        mapper.apply(PoaResult.Exit).test().assertValue(PoaOutcome.exit)
        mapper.apply(PoaResult.Canceled).test().assertValue(PoaOutcome.canceled)
        assertTrue(server.completions.isEmpty() && navigator.currentScreensSnapshot.isEmpty())
    }

    @Test
    fun submittedDocumentCompletesTheTaskAfterProgress() {
        mapper.apply(PoaResult.OnDocumentSubmittedResult("doc7")).test().awaitDone(5, java.util.concurrent.TimeUnit.SECONDS)
            .assertValue(PoaOutcome.completed)
        assertEquals(listOf<Screen>(FailureWrapper.ProgressScreen), navigator.currentScreensSnapshot)
        assertEquals("""{"data":[{"id":"doc7","type":"proof_of_address"}]}""", server.completions["run1-0"].toString())
        // The task is done now: a second submission is refused and completed is not emitted.
        mapper.apply(PoaResult.OnDocumentSubmittedResult("doc8")).test().awaitDone(5, java.util.concurrent.TimeUnit.SECONDS)
            .assertNoValues().assertError { it is HttpException && it.code() == 409 }
    }

    @Test
    fun flowScreenFilterDropsHiddenScreens() {
        val shown = object : Screen {}
        val hidden = object : HiddenScreen {}
        assertEquals(listOf(shown), FlowScreenFilter(object : IxsafenRemoteConfig {}, navigator).filterScreens(listOf(hidden, shown, hidden)))
    }
}
