/*
 * Sends Success wrapping Unit to a ResultDispatcher when run as a coroutine, carrying no data
 * beyond the completion itself.
 */
package app.dispatch3;

import app.auth.ResultDispatcher;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final class UnitPostAction extends kotlin.coroutines.jvm.internal.SuspendLambda implements Function2<Object, Object, Object> {
    public final ResultDispatcher sender;

    /**
     * super(2, ...) records invoke's arity: scope and continuation.
     */
    public UnitPostAction(ResultDispatcher send, Continuation continuation) {
        super(2, continuation);
        sender = send;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new UnitPostAction(sender, continuation);
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        // Casts the first argument to CoroutineScope, then runs a fresh copy made by create.
        return ((UnitPostAction) create((CoroutineScope) object, (Continuation) object2))
                .invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // A failure resume result is rethrown before dispatch.
        kotlin.ResultKt.throwOnFailure(result);
        sender.onResult(new Success(Unit.INSTANCE));
        return Unit.INSTANCE;
    }
}
