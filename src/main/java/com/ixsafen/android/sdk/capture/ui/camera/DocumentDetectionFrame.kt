package com.ixsafen.android.sdk.capture.ui.camera

/** A camera frame of a document, with the text lines read from it. */
class DocumentDetectionFrame(@JvmField val textLines: List<String>)
