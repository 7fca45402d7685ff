package app.orchestration

import com.ixsafen.android.sdk.capture.internal.navigation.Screen

/** A screen of the SDK's own (progress, loading), not one the user works in. */
interface InternalScreen : Screen

/** A screen that is never listed in the flow's screens. */
interface HiddenScreen : Screen
