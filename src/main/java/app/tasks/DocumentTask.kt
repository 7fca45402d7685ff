package app.tasks

import app.workflow.WorkflowTask
import com.ixsafen.android.sdk.capture.model.NFCOptions
import com.ixsafen.android.sdk.capture.upload.Captures
import selection.DocumentTypesState

/** A workflow's document capture task: the document types it accepts, by country code. */
data class DocumentTask(
    val nfcOptions: NFCOptions,
    override val id: String = "",
    override val documentTypes: Map<String, List<Captures.DocumentType>> = emptyMap(),
) : DocumentTypesState(documentTypes), WorkflowTask
