package com.ixsafen.android.sdk.capture.internal.model

class UploadedArtifact(@JvmField val id: String)
