/*
 * Hook that pushes values, completion or an error into a FlowEmitter.
 */
package app.rx

import app.reactive.FlowEmitter

fun interface EmitterSource {
    fun subscribe(emitter: FlowEmitter)
}
