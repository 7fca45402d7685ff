package com.ixsafen.android.sdk.capture.internal.analytics.inhouse

import app.biometrics.BiometricTokenFlow
import app.bridge3.MotionFlow
import app.flows.DocumentFlow
import app.flows.StepFlow
import app.orchestration.MotionCaptureScreen
import app.orchestration.RetryScreen
import app.workflow.DocumentTask
import com.ixsafen.android.sdk.capture.internal.analytics.inhouse.trackers.BiometricTokenEvents
import io.reactivex.rxjava3.functions.Action

/**
 * The start of a step, by [kind]: 5 the document step takes its task, 6 the motion capture shows,
 * 8 the retry screen shows; 9 reports a stored biometric token ([second] is its storage type).
 */
class StepStartAction(private val first: Any, private val second: Any, private val kind: Int) : Action {
    override fun run() {
        when (kind) {
            5 -> (first as DocumentFlow).task = second as DocumentTask
            6 -> (first as MotionFlow).navigator!!.navigateTo(MotionCaptureScreen)
            8 -> (second as StepFlow).navigator.navigateTo(RetryScreen)
            else -> (first as BiometricTokenFlow).analytics.track(BiometricTokenEvents.BiometricTokenStored(second as String))
        }
    }
}
