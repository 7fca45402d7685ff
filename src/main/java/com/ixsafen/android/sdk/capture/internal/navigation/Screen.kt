package com.ixsafen.android.sdk.capture.internal.navigation

interface Screen {
    /** The tag of the fragment that shows this screen. */
    fun screenKey(): String = javaClass.name
}
