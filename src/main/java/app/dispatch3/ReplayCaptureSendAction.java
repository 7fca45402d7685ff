/*
 * Hands a stored Item to capture.g when run as a coroutine, with no suspension point.
 */
package app.dispatch3;

import io.sentry.android.replay.capture.f_2;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final class ReplayCaptureSendAction extends kotlin.coroutines.jvm.internal.SuspendLambda implements Function2<Object, Object, Object> {
    public final f_2 capture;
    public final Item item;

    /**
     * Keeps the f_2 instance and item; super(2, ...) sets the arity for invoke's scope and
     * continuation.
     */
    public ReplayCaptureSendAction(f_2 replayCapture, Item replayItem, Continuation continuation) {
        super(2, continuation);
        capture = replayCapture;
        item = replayItem;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        // Copies both fields into a new instance tied to the given continuation; the scope value
        // is unused.
        return new ReplayCaptureSendAction(capture, item, continuation);
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        return ((ReplayCaptureSendAction) create((CoroutineScope) object, (Continuation) object2))
                .invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows if resumed with a failure, so g is not called then.
        kotlin.ResultKt.throwOnFailure(result);
        capture.g(item);
        return Unit.INSTANCE;
    }
}
