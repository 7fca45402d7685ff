/*
 * Serializable description of one capture step: the capture type, then the document's type,
 * country, format and side, each nullable.
 */
package com.ixsafen.android.sdk.capture.flow

import com.ixsafen.android.sdk.capture.ui.CaptureType
import com.ixsafen.api.client.data.DocSide

data class CaptureStepDataBundle(
    val type: CaptureType,
    val documentType: Any?,
    val countryCode: String?,
    val documentFormat: Any?,
    val docSide: DocSide?
) : java.io.Serializable
