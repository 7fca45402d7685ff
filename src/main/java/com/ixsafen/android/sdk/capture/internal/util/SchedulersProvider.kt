package com.ixsafen.android.sdk.capture.internal.util

import android.os.Handler
import android.os.Looper
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.schedulers.Schedulers

/** The schedulers of the capture SDK: [timer] for delays and polling, [ui] the main thread. */
class SchedulersProvider(
    val timer: Scheduler = Schedulers.computation(),
    val ui: Scheduler = Schedulers.from(Handler(Looper.getMainLooper())::post),
)
