package com.ixsafen.android.sdk.capture.utils.mlmodel

/**
 * Same values as IxsafenMlDocument.Side, but a distinct type needing explicit conversion.
 */
enum class IxsafenMlDocumentSide {
    FRONT,
    BACK,
    UNKNOWN
}
