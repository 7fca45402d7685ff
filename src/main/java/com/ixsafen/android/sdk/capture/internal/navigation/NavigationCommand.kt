package com.ixsafen.android.sdk.capture.internal.navigation

/** One step of the capture flow's navigation, such as opening a screen or going back. */
class NavigationCommand(@JvmField val name: String)
