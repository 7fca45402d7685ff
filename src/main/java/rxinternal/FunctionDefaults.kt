/*
 * Exposes RxJava's shared do-nothing consumer and action, for callbacks that need no effect.
 */
package rxinternal

import io.reactivex.rxjava3.functions.Action
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.internal.functions.Functions

object FunctionDefaults {
    @JvmField
    val EMPTY_CONSUMER: Consumer<Any> = Functions.emptyConsumer()

    @JvmField
    val EMPTY_ACTION: Action = Functions.EMPTY_ACTION
}
