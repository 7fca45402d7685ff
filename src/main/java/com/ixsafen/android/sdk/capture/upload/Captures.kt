/*
 * Nests the value types of a flow's uploads, and every part of Captures defaults to null, so any
 * subset can be present.
 */
package com.ixsafen.android.sdk.capture.upload

/** The uploads of a finished flow: document sides, face capture and proof of address. */
data class Captures(val document: Document? = null, val face: Face? = null, val poa: Poa? = null) {
    enum class DocumentType { PASSPORT, DRIVING_LICENCE, NATIONAL_IDENTITY_CARD, RESIDENCE_PERMIT, GENERIC }
    enum class FaceCaptureVariant { PHOTO, VIDEO, MOTION }

    data class DocumentSide(val id: String)
    data class Document(val type: DocumentType, val nfcMediaUUID: String?, val front: DocumentSide?, val back: DocumentSide?)
    data class Face(val id: String, val variant: FaceCaptureVariant)
    data class PoaSide(val id: String, val type: String?)
    /**
     * A Poa must have a front side, but its back may be null.
     */
    data class Poa(val type: String, val front: PoaSide, val back: PoaSide?)
}
