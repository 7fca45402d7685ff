package com.ixsafen.android.sdk.capture.ui.documentselection

import com.ixsafen.android.sdk.capture.upload.Captures

/** A row of the document-type list. */
class DocumentDisplayItem(val type: Captures.DocumentType, val title: String)
