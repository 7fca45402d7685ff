package com.ixsafen.android.sdk.capture.internal.analytics.inhouse

import app.biometrics.BiometricTokenFlow
import app.bridge3.G_2
import app.flows.DocumentFlow
import app.flows.StepFlow
import app.orchestration.MotionCaptureScreen
import app.orchestration.RetryScreen
import app.workflow.DocumentTask
import com.ixsafen.android.sdk.capture.internal.analytics.inhouse.trackers.BiometricTokenEvents
import io.reactivex.rxjava3.functions.Action

/**
 * The start of a step, by [kind]: 5 the document step takes its task, 6 the motion capture shows,
 * 8 the retry screen shows; 9 reports a stored biometric token (b is its storage type).
 */
class a(private val a: Any, private val b: Any, private val kind: Int) : Action {
    override fun run() {
        when (kind) {
            5 -> (a as DocumentFlow).task = b as DocumentTask
            6 -> (a as G_2).navigator!!.navigateTo(MotionCaptureScreen)
            8 -> (b as StepFlow).navigator.navigateTo(RetryScreen)
            else -> (a as BiometricTokenFlow).analytics.track(BiometricTokenEvents.BiometricTokenStored(b as String))
        }
    }
}
