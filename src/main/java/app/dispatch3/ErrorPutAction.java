/*
 * Delivers a stored error to a ResultDispatcher from inside a coroutine, wrapped in a newly built
 * Failure. Each start through invoke creates a new copy tied to the given continuation and runs
 * its invokeSuspend, which completes without suspending.
 */
package app.dispatch3;

import app.auth.ResultDispatcher;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final class ErrorPutAction extends kotlin.coroutines.jvm.internal.SuspendLambda implements Function2<Object, Object, Object> {
    public final ResultDispatcher sender;
    public final Failure result;

    public ErrorPutAction(ResultDispatcher dispatcher, Failure error, Continuation continuation) {
        super(2, continuation);
        sender = dispatcher;
        result = error;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new ErrorPutAction(sender, result, continuation);
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        // The first argument must be a CoroutineScope; the cast fails with ClassCastException
        // otherwise.
        return ((ErrorPutAction) create((CoroutineScope) object, (Continuation) object2))
                .invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.ResultKt.throwOnFailure(result);
        sender.onResult(new Failure(this.result.error));
        return Unit.INSTANCE;
    }
}
