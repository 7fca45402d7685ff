package com.ixsafen.android.sdk.capture.internal.navigation

interface Navigator {
    fun exitCurrentScreen()
}
