package com.ixsafen.android.sdk.capture.ui.camera.liveness.challenges

import java.io.Serializable

/** The liveness challenges the user performed, handed on when the capture is confirmed. */
class LivenessPerformedChallenges : Serializable
