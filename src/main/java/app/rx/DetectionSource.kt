/*
 * Hook that delivers a detection result to a ResultEmitter.
 */
package app.rx

import emitters.ResultEmitter

fun interface DetectionSource {
    fun subscribeResult(emitter: ResultEmitter)
}
