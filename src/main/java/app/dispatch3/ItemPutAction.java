/*
 * Passes a captured Item to ResultDispatcher.onResult from a coroutine and completes with Unit
 * without suspending.
 */
package app.dispatch3;

import app.auth.ResultDispatcher;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final class ItemPutAction extends kotlin.coroutines.jvm.internal.SuspendLambda implements Function2<Object, Object, Object> {
    public final ResultDispatcher sender;
    public final Item item;

    public ItemPutAction(ResultDispatcher send, Item data, Continuation continuation) {
        super(2, continuation);
        sender = send;
        item = data;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        // The scope value is unused; only the continuation is carried into the new copy alongside
        // the same dispatcher and item.
        return new ItemPutAction(sender, item, continuation);
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        return ((ItemPutAction) create((CoroutineScope) object, (Continuation) object2))
                .invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // A failed resume result is rethrown here, before the item is dispatched.
        kotlin.ResultKt.throwOnFailure(result);
        sender.onResult(item);
        return Unit.INSTANCE;
    }
}
