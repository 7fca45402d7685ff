package app.tasks

import com.ixsafen.android.sdk.capture.model.NFCOptions

/** A workflow's document capture task. */
class DocumentTask(val nfcOptions: NFCOptions)
