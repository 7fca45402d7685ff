package com.ixsafen.android.sdk.capture.utils

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.functions.Predicate
import java.util.concurrent.TimeUnit

/**
 * Resubscribes after an error that [retryIf] accepts, at most [maxRetries] times, waiting
 * [initialDelaySeconds] and then twice as long each time. Other errors, and the last one, go on.
 */
fun <T : Any> Observable<T>.retryWithExponentialBackOff(
    initialDelaySeconds: Long,
    maxRetries: Int,
    scheduler: Scheduler,
    retryIf: Predicate<Throwable>,
): Observable<T> = retryWhen { errors ->
    errors.zipWith(Observable.range(1, maxRetries + 1)) { error, attempt -> error to attempt }
        .flatMap { (error, attempt) ->
            if (attempt > maxRetries || !retryIf.test(error)) Observable.error(error)
            else Observable.timer(initialDelaySeconds shl (attempt - 1), TimeUnit.SECONDS, scheduler)
        }
}
