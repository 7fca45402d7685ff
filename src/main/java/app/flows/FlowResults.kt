package app.flows

import com.ixsafen.android.sdk.capture.flow.NfcArguments
import com.ixsafen.android.sdk.capture.upload.Captures
import com.ixsafen.api.client.data.DocSide

/** How the document step ended. */
interface DocumentFlowResult

/** The document sides were captured and the task completed. */
object DocumentCaptured : DocumentFlowResult

/** The sides were captured; the document's chip is read next. */
class NfcScanRequired(
    val documentFormat: Any?,
    val documentType: Captures.DocumentType,
    val nfcArguments: NfcArguments,
    val countryCode: String?,
    val docSide: DocSide?,
) : DocumentFlowResult

/** The task needs an NFC read that this document or device cannot give. */
object NfcRequiredExit : DocumentFlowResult

interface PoaFlowResult

enum class PoaOutcome : PoaFlowResult { COMPLETED, EXITED, ALTERNATIVE }

interface ReviewResult

enum class ReviewOutcome : ReviewResult { COMPLETED, ACCEPTED, DECLINED }

interface ExitPromptResult

/** The answer to the prompt to leave the flow: go on with the step (COMPLETED) or leave it. */
enum class ExitPromptOutcome : ExitPromptResult { COMPLETED, EXITED }
