/*
 * A single-method Outcome callback, which ResultForwarder calls when its kind is 7.
 */
package plugin

import outcome.Outcome

fun interface ResultListener {
    fun invoke(outcome: Outcome)
}
