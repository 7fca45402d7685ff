/*
 * Coroutine body that reports a captured String to a ResultDispatcher, as a Success when present
 * and as a Failure otherwise. invoke binds a copy to the given continuation through create and
 * runs its invokeSuspend at once.
 */
package app.dispatch3;

import app.auth.ResultDispatcher;

import errors.ErrorInfo;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final class StringSubmitAction extends kotlin.coroutines.jvm.internal.SuspendLambda implements Function2<Object, Object, Object> {
    public final String text;
    public final ResultDispatcher sender;

    public StringSubmitAction(String item, ResultDispatcher send, Continuation continuation) {
        super(2, continuation);
        text = item;
        sender = send;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new StringSubmitAction(text, sender, continuation);
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        return ((StringSubmitAction) create((CoroutineScope) object, (Continuation) object2))
                .invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.ResultKt.throwOnFailure(result);
        // Only a null text takes the Failure path; any non-null string, whatever its content, is
        // wrapped in Success.
        if (text != null) {
            sender.onResult(new Success(text));
        } else {
            // The Failure carries an ErrorInfo built with null.
            sender.onResult(new Failure(new ErrorInfo(null)));
        }
        return Unit.INSTANCE;
    }
}
