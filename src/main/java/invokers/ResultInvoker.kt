/*
 * A lambda-friendly callback that receives one Outcome.
 */
package invokers

import outcome.Outcome

fun interface ResultInvoker {
    fun invoke(outcome: Outcome)
}
