/*
 * Coroutine body that forwards a stored Item unchanged to a ResultDispatcher. invoke calls create
 * to copy the dispatcher and item onto the supplied continuation, then runs invokeSuspend with
 * Unit. The body checks the resume result, calls onResult once and completes without suspending.
 */
package app.dispatch3;

import app.auth.ResultDispatcher;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final class ItemDispatchAction extends kotlin.coroutines.jvm.internal.SuspendLambda implements Function2<Object, Object, Object> {
    public final ResultDispatcher sender;
    public final Item item;

    public ItemDispatchAction(ResultDispatcher dispatcher, Item item, Continuation continuation) {
        super(2, continuation);
        sender = dispatcher;
        this.item = item;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new ItemDispatchAction(sender, item, continuation);
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        return ((ItemDispatchAction) create((CoroutineScope) object, (Continuation) object2))
                .invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.ResultKt.throwOnFailure(result);
        // The Item itself is passed, unlike the Failure actions, which wrap their error in a new
        // Failure.
        sender.onResult(item);
        return Unit.INSTANCE;
    }
}
