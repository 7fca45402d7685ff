/*
 * Runs a callback once after a delay, timing on the provider's timer scheduler and delivering on
 * its UI scheduler; all pending timers share one container, so cancel drops them before they fire.
 */
package com.ixsafen.android.sdk.capture.component.active.video.capture.presentation.capture.viewmodel.util

import com.ixsafen.android.sdk.capture.internal.util.SchedulersProvider
import com.ixsafen.android.sdk.capture.utils.plusAssign
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import java.util.concurrent.TimeUnit

class AvcTimer(private val schedulersProvider: SchedulersProvider) {

    private val compositeDisposable = CompositeDisposable()

    fun start(
        delayInMs: Long,
        callback: () -> Unit
    ) {
        // Each start adds an independent timer, so two starts without a cancel between them run
        // the callback twice.
        compositeDisposable += Completable.timer(delayInMs, TimeUnit.MILLISECONDS, schedulersProvider.timer)
            .observeOn(schedulersProvider.ui)
            .subscribe(callback)
    }

    fun cancel() {
        // Pending timers are disposed; the container stays usable, so a later start runs again.
        compositeDisposable.clear()
    }
}
