/*
 * Exposes the captureResult property of CaptureResultWrapper as a property reference whose get
 * casts its receiver and reads that property.
 */
package app.bridge3

import app.workflow.CaptureResultWrapper
import kotlin.jvm.internal.PropertyReference1Impl

object CaptureResultPropertyReference : PropertyReference1Impl(
    CaptureResultWrapper::class.java,
    "captureResult",
    "getCaptureResult()Lcom/ixsafen/workflow/internal/workflow/model/CaptureResult;", 0
) {

    /**
     * A receiver that is not a CaptureResultWrapper fails the cast with ClassCastException.
     */
    override fun get(receiver: Any?) = (receiver as CaptureResultWrapper).captureResult
}
