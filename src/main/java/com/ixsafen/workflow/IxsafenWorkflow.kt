/*
 * Nests the exception types that a workflow can fail with inside the IxsafenWorkflow interface.
 */
package com.ixsafen.workflow

import com.ixsafen.android.sdk.capture.errors.IxsafenException

interface IxsafenWorkflow {
    /** Why a workflow flow failed. */
    sealed class WorkflowException(message: String?) : IxsafenException(message) {
        class WorkflowInvalidSSLCertificateException(message: String) : WorkflowException(message)
        class WorkflowTokenExpiredException(message: String) : WorkflowException(message)
        class WorkflowUnknownCameraException(message: String) : WorkflowException(message)
        /**
         * Carries a type string next to the message.
         */
        class WorkflowHttpException(message: String, val type: String) : WorkflowException(message)
        /**
         * The message may be null, and the cause is attached through initCause because the
         * WorkflowException constructor takes only a message.
         */
        class WorkflowUnknownException(message: String?, cause: Throwable) : WorkflowException(message) {
            init { initCause(cause) }
        }
    }
}
