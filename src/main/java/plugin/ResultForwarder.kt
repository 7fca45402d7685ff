package plugin

import errors.ErrorConverter
import failures.FailureFactory
import handlers.TrustResultHandler
import invokers.ResultInvoker
import outcome.Outcome
import sdk.TrustError
import sdk.TrustResult
import sdk.TrustSuccess

/** Passes a PIN job's result on as an [Outcome]: kind 7 to a [ResultListener], kind 10 to a [ResultInvoker]. */
class ResultForwarder(private val listener: Any, private val converter: ErrorConverter, private val kind: Int) : TrustResultHandler {
    override fun onResult(result: TrustResult) {
        val outcome = if (result is TrustError) {
            Outcome(FailureFactory.create(ErrorConverter.convert(result.value as Exception, null)))
        } else {
            Outcome((result as TrustSuccess).value)
        }
        if (kind == 7) (listener as ResultListener).invoke(outcome) else (listener as ResultInvoker).invoke(outcome)
    }
}
