package com.ixsafen.android.sdk.capture.internal.navigation

interface Screen
