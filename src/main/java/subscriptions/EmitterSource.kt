/*
 * A single-method callback that is handed a nullable ResultEmitter through onMrzDetected.
 */
package subscriptions

import emitters.ResultEmitter

fun interface EmitterSource {
    fun onMrzDetected(emitter: ResultEmitter?)
}
