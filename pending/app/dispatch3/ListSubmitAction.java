package app.dispatch3;

import app.auth.ResultDispatcher;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

/**
 * Coroutine body that sends a list to a ResultDispatcher as a Success.
 */
public final class ListSubmitAction extends s9.h_2 implements Function2 {
    public final ResultDispatcher sender;
    public final ArrayList items;

    public ListSubmitAction(ResultDispatcher send, ArrayList data, Continuation submitList) {
        super(2, submitList);
        sender = send;
        items = data;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        // Every copy shares the same list reference, not a snapshot of its contents.
        ListSubmitAction listSubmitAction = new ListSubmitAction(sender, items, continuation);
        return listSubmitAction;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        return ((ListSubmitAction) create((CoroutineScope) object, (Continuation) object2))
                .invokeSuspend(Unit.a);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        r9.a coroutineSingletons = r9.a.COROUTINE_SUSPENDED;
        Y3.a.x(result);
        // An empty list still produces a Success; the size is never checked.
        sender.g(new Success(items));
        return Unit.a;
    }
}
