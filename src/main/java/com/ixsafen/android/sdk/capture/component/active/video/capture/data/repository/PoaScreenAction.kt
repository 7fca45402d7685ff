package com.ixsafen.android.sdk.capture.component.active.video.capture.data.repository

import app.flows.StepFlow
import app.orchestration.PoaScreen
import io.reactivex.rxjava3.functions.Action

/** Kind 15: the proof of address step shows its screen. */
class PoaScreenAction(private val flow: Any, private val kind: Int) : Action {
    override fun run() = (flow as StepFlow).navigator.navigateTo(PoaScreen)
}
