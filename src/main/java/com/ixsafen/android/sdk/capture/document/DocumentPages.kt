package com.ixsafen.android.sdk.capture.document

/** Which sides of a document are captured. */
enum class DocumentPages { FRONT, FRONT_AND_BACK }
