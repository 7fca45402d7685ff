package com.ixsafen.android.sdk.capture.internal.config

/** The SDK's remotely set switches. */
interface IxsafenRemoteConfig
