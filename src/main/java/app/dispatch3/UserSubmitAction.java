/*
 * Coroutine body that passes a captured User to a UserChannel as a Success through
 * notifyListeners. invoke copies the channel and user onto the given continuation with create,
 * then runs invokeSuspend. invokeSuspend rethrows a failed resume result, or else notifies once
 * and returns Unit.
 */
package app.dispatch3;

import com.miracl.trust.model.User;

import app.listeners.UserChannel;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final class UserSubmitAction extends kotlin.coroutines.jvm.internal.SuspendLambda implements Function2<Object, Object, Object> {
    public final UserChannel userChannel;
    public final User user;

    public UserSubmitAction(UserChannel sender, User item, Continuation continuation) {
        super(2, continuation);
        userChannel = sender;
        user = item;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new UserSubmitAction(userChannel, user, continuation);
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        return ((UserSubmitAction) create((CoroutineScope) object, (Continuation) object2))
                .invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.ResultKt.throwOnFailure(result);
        // This goes to notifyListeners on a UserChannel, not to a ResultDispatcher as in the other
        // actions.
        userChannel.notifyListeners(new Success(user));
        return Unit.INSTANCE;
    }
}
