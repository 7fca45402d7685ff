/*
 * Unwraps a ValueHolder to its value for RxJava map steps.
 */
package app.bridge3

import app.workflow.ValueHolder
import io.reactivex.rxjava3.functions.Function

object ValueExtractor : Function<ValueHolder, Any> {

    override fun apply(valueHolder: ValueHolder) = valueHolder.value
}
