/*
 * Coroutine body that hands a Failure holding a stored error to a ResultDispatcher's onResult.
 * invoke builds a fresh instance via create, which copies the dispatcher and failure onto the new
 * continuation, and then runs invokeSuspend directly with Unit.
 */
package app.dispatch3;

import app.auth.ResultDispatcher;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final class ErrorPostAction extends kotlin.coroutines.jvm.internal.SuspendLambda implements Function2<Object, Object, Object> {
    public final ResultDispatcher sender;
    public final Failure result;

    public ErrorPostAction(ResultDispatcher dispatcher, Failure error, Continuation continuation) {
        // Arity 2 matches invoke's two arguments, the scope and the continuation.
        super(2, continuation);
        sender = dispatcher;
        result = error;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new ErrorPostAction(sender, result, continuation);
    }

    @Override
    public final Object invoke(Object value, Object object2) {
        return ((ErrorPostAction) create((CoroutineScope) value, (Continuation) object2))
                .invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows a failed resume result before anything is dispatched.
        kotlin.ResultKt.throwOnFailure(result);
        sender.onResult(new Failure(this.result.error));
        return Unit.INSTANCE;
    }
}
