package app.flows

import app.bridge3.DocSideMatchPredicate
import app.bridge3.DocumentFlowRouter
import app.bridge3.FlowActionRunnable
import app.support.HostCallbacks
import app.workflow.DocumentTask
import app.workflow.WorkflowRepository
import com.ixsafen.android.sdk.capture.flow.CaptureStepDataBundle
import com.ixsafen.android.sdk.capture.flow.NfcArguments
import com.ixsafen.android.sdk.capture.internal.navigation.Navigator
import com.ixsafen.android.sdk.capture.internal.navigation.screens.DocumentSelectionScreen
import com.ixsafen.android.sdk.capture.model.NFCOptions
import com.ixsafen.android.sdk.capture.ui.camera.document.DocumentCaptureScreen
import com.ixsafen.android.sdk.capture.ui.camera.document.DocumentCaptureScreen.DocumentCaptureResult
import com.ixsafen.android.sdk.capture.upload.Captures
import com.ixsafen.android.sdk.capture.utils.CountryCode
import com.ixsafen.api.client.data.DocSide
import flow.CaptureStepMapper
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Action
import io.reactivex.rxjava3.functions.Function
import workflow.network.Media
import java.util.concurrent.CancellationException

/** The document step: the type selection, then the capture of each side. */
class DocumentFlow(val navigator: Navigator, val nfcChecker: NfcChecker, val sideCapture: DocumentSideCapture) : CaptureStepMapper {
    fun interface NfcChecker {
        fun isNfcSupported(): Boolean
    }

    /** The task in progress; set when the step starts. */
    var task: DocumentTask? = null

    /** The launcher shows the front side capture of the chosen type. */
    override val launcher = object : CaptureStepMapper.Launcher {
        override fun start(screen: navigation.Screen, bundle: CaptureStepDataBundle, hasMultipleChoices: Boolean): Observable<Any> {
            navigator.navigateTo(DocumentCaptureScreen(bundle, true, NfcArguments(task?.nfcOptions ?: NFCOptions.Disabled)))
            return Observable.empty()
        }
    }

    /** The screen the front side capture starts from. */
    object Selection : navigation.Screen
}

/** Shows the document type selection, for [countryCode] when the task names one country only. */
class DocumentActions(
    private val flow: DocumentFlow,
    private val countryCode: String?,
    private val task: DocumentTask,
    private val kind: Int,
) : Action {
    override fun run() = flow.navigator.navigateTo(
        DocumentSelectionScreen(countryCode?.let(::CountryCode), task.nfcOptions == NFCOptions.Enabled.Required, true))
}

/** Completes the document task with the captured sides and keeps them as the flow's document capture. */
class DocumentSideCapture(val router: DocumentFlowRouter, val repository: WorkflowRepository, val host: HostCallbacks) {
    fun complete(task: DocumentTask, sides: List<DocumentCaptureResult.Completed>): Completable =
        repository.completeDocuments(task, sides.map { Media(it.uploadId, "document_" + it.documentData.docSide!!.name.lowercase()) })
            .doOnComplete {
                host.captures = host.captures.copy(document = Captures.Document(
                    sides[0].documentData.documentType as Captures.DocumentType, null,
                    Captures.DocumentSide(sides[0].uploadId), sides.getOrNull(1)?.let { Captures.DocumentSide(it.uploadId) }))
            }

    companion object {
        /** The capture results of [side], and the user leaving a capture screen. */
        @JvmStatic
        fun sideEvents(uiEvents: Observable<Any>, side: DocSide): Observable<DocumentCaptureResult> =
            uiEvents.ofType(DocumentCaptureResult::class.java).filter { it is DocumentCaptureResult.Exit || DocSideMatchPredicate(side).test(it) }
    }
}

/**
 * A captured front side leads to the back side, unless the document is a passport; then the task
 * completes with the sides, or the chip is read first when the task and the document allow NFC.
 * Leaving a capture screen is a [CancellationException], which starts the step again.
 */
class DocumentSideMapper(
    private val task: DocumentTask,
    private val sideCapture: DocumentSideCapture,
    private val uiEvents: Observable<Any>,
) : Function<DocumentCaptureResult, Observable<DocumentFlowResult>> {
    override fun apply(front: DocumentCaptureResult): Observable<DocumentFlowResult> {
        if (front !is DocumentCaptureResult.Completed) return Observable.error(CancellationException("Document capture exited"))
        val nfcSupported = front.nfcProperties?.isNfcSupported == true
        if (task.nfcOptions == NFCOptions.Enabled.Required && !nfcSupported) return Observable.just(NfcRequiredExit)
        val type = front.documentData.documentType as Captures.DocumentType
        val sides = if (type == Captures.DocumentType.PASSPORT) {
            Observable.just(listOf(front))
        } else {
            Completable.fromAction(FlowActionRunnable(sideCapture.router, front.documentData.copy(docSide = DocSide.BACK), task, 2))
                .andThen(DocumentSideCapture.sideEvents(uiEvents, DocSide.BACK).take(1))
                .map { back ->
                    if (back !is DocumentCaptureResult.Completed) throw CancellationException("Document capture exited")
                    listOf(front, back)
                }
        }
        return sides.flatMap { captured ->
            if (task.nfcOptions is NFCOptions.Enabled && nfcSupported) {
                val data = front.documentData
                Observable.just(NfcScanRequired(data.documentFormat, type, NfcArguments(task.nfcOptions), data.countryCode, data.docSide))
            } else {
                sideCapture.complete(task, captured).andThen(Observable.just(DocumentCaptured))
            }
        }
    }
}
