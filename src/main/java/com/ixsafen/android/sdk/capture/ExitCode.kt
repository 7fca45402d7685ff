/*
 * How the user left a flow, passed to IxsafenResultListener.userExited.
 */
package com.ixsafen.android.sdk.capture

enum class ExitCode { USER_LEFT_ACTIVITY, USER_CONSENT_DENIED, CAMERA_PERMISSION_DENIED }
