/*
 * Lists the two kinds of capture, a document and a face.
 */
package com.ixsafen.android.sdk.capture.ui

enum class CaptureType { DOCUMENT, FACE }
