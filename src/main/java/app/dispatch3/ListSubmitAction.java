/*
 * Coroutine body that reports a captured ArrayList to a ResultDispatcher as a Success. invoke
 * copies the dispatcher and list onto the given continuation through create, then runs
 * invokeSuspend, which finishes in one step.
 */
package app.dispatch3;

import app.auth.ResultDispatcher;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final class ListSubmitAction extends kotlin.coroutines.jvm.internal.SuspendLambda implements Function2<Object, Object, Object> {
    public final ResultDispatcher sender;
    /**
     * Raw list; its element type is not checked here.
     */
    public final ArrayList items;

    public ListSubmitAction(ResultDispatcher send, ArrayList data, Continuation continuation) {
        super(2, continuation);
        sender = send;
        items = data;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new ListSubmitAction(sender, items, continuation);
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        return ((ListSubmitAction) create((CoroutineScope) object, (Continuation) object2))
                .invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.ResultKt.throwOnFailure(result);
        // Wraps the list in Success; an empty list is dispatched the same way as a full one.
        sender.onResult(new Success(items));
        return Unit.INSTANCE;
    }
}
