/*
 * Turns a finished Result into a single reply, with caseIndex, fixed at construction, choosing
 * which type a success value is cast to. invoke reads the wrapped value and asks
 * Result.exceptionOrNull for a throwable. It then calls reply.h once: with the wrapped error when
 * a throwable exists, otherwise with a one-element list holding the cast value or null. A given
 * handler answers every result with the same shape, and the return value is always Unit.INSTANCE,
 * so the outcome travels only through reply.
 */
package app.bridge;

import app.auth.AuthenticationSessionRecord;
import app.auth.Credentials;
import app.auth.SigningSessionRecord;
import app.errors.ErrorMapper;
import app.result.FailureMarker;
import app.result.Result;

import io.sentry.f1_2;

import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ResultHandler implements Function1 {
    /**
     * Selects the switch branch. Values 0 to 28 have their own case, and any other value, such as
     * 29 or -1, goes to default.
     */
    public final int caseIndex;
    /**
     * Receives every answer; invoke passes it either a wrapped error or a one-element list, never
     * both.
     */
    public final f1_2 reply;

    public ResultHandler(f1_2 reply, int caseIndex) {
        this.caseIndex = caseIndex;
        this.reply = reply;
    }

    @Override
    public final Object invoke(Object result) {
        // The argument must be a Result, or this cast throws before reply is called. Its value
        // field is what both exceptionOrNull and the success casts examine.
        Object value = ((Result) result).value;
        Throwable throwable = Result.exceptionOrNull(value);
        // Every case maps errors through ErrorMapper.wrapError.
        switch (this.caseIndex) {
            // Handles every caseIndex not listed, including negatives and values above 28, and
            // replies with an AuthenticationSessionRecord.
            default:
                if (throwable != null) {
                    reply.h(ErrorMapper.wrapError(throwable));
                } else {
                    // A FailureMarker is turned into null before the cast, so the cast never sees
                    // it. Any other value must be an AuthenticationSessionRecord or null, or the cast throws
                    // ClassCastException.
                    reply.h(kotlin.collections.CollectionsKt.listOf((AuthenticationSessionRecord) (value instanceof FailureMarker ? null : value)));
                }
                break;
            // Cases 28 and 26 expect Credentials. A success value of any other non-null type,
            // apart from a FailureMarker, makes the cast throw, and reply is never called.
            case 28:
                if (throwable != null) {
                    reply.h(ErrorMapper.wrapError(throwable));
                } else {
                    reply.h(kotlin.collections.CollectionsKt.listOf((Credentials) (value instanceof FailureMarker ? null : value)));
                }
                break;
            // The Boolean cases are 27, 25, 15, 13 and 0. For example, a success value of true
            // gives reply the list [true], while a FailureMarker gives [null].
            case 27:
                if (throwable != null) {
                    reply.h(ErrorMapper.wrapError(throwable));
                } else {
                    reply.h(kotlin.collections.CollectionsKt.listOf((Boolean) (value instanceof FailureMarker ? null : value)));
                }
                break;
            case 26:
                if (throwable != null) {
                    reply.h(ErrorMapper.wrapError(throwable));
                } else {
                    reply.h(kotlin.collections.CollectionsKt.listOf((Credentials) (value instanceof FailureMarker ? null : value)));
                }
                break;
            case 25:
                if (throwable != null) {
                    reply.h(ErrorMapper.wrapError(throwable));
                } else {
                    reply.h(kotlin.collections.CollectionsKt.listOf((Boolean) (value instanceof FailureMarker ? null : value)));
                }
                break;
            // This is the only case that expects a SigningSessionRecord; it follows the same
            // null-for-FailureMarker rule as the other typed cases.
            case 24:
                if (throwable != null) {
                    reply.h(ErrorMapper.wrapError(throwable));
                } else {
                    reply.h(kotlin.collections.CollectionsKt.listOf((SigningSessionRecord) (value instanceof FailureMarker ? null : value)));
                }
                break;
            // This case, together with 21, 20, 18, 17, 14, 12 and 3 through 10, never reads the
            // success value. It always replies with a list holding a single null, so a payload of
            // any type is accepted and dropped without a cast.
            case 23:
                if (throwable != null) {
                    reply.h(ErrorMapper.wrapError(throwable));
                } else {
                    reply.h(kotlin.collections.CollectionsKt.listOf((Object) null));
                }
                break;
            // The String cases are 22, 11 and 1. A success value of "abc" gives ["abc"], while a
            // null value or a FailureMarker gives [null].
            case 22:
                if (throwable != null) {
                    reply.h(ErrorMapper.wrapError(throwable));
                } else {
                    reply.h(kotlin.collections.CollectionsKt.listOf((String) (value instanceof FailureMarker ? null : value)));
                }
                break;
            case 21:
                if (throwable != null) {
                    reply.h(ErrorMapper.wrapError(throwable));
                } else {
                    reply.h(kotlin.collections.CollectionsKt.listOf((Object) null));
                }
                break;
            case 20:
                if (throwable != null) {
                    reply.h(ErrorMapper.wrapError(throwable));
                } else {
                    reply.h(kotlin.collections.CollectionsKt.listOf((Object) null));
                }
                break;
            // Cases 19 and 16 cast to the raw Map type, so the map's key and value types are not
            // checked here; only a non-Map value makes the cast throw.
            case 19:
                if (throwable != null) {
                    reply.h(ErrorMapper.wrapError(throwable));
                } else {
                    reply.h(kotlin.collections.CollectionsKt.listOf((Map) (value instanceof FailureMarker ? null : value)));
                }
                break;
            case 18:
                if (throwable != null) {
                    reply.h(ErrorMapper.wrapError(throwable));
                } else {
                    reply.h(kotlin.collections.CollectionsKt.listOf((Object) null));
                }
                break;
            case 17:
                if (throwable != null) {
                    reply.h(ErrorMapper.wrapError(throwable));
                } else {
                    reply.h(kotlin.collections.CollectionsKt.listOf((Object) null));
                }
                break;
            case 16:
                if (throwable != null) {
                    reply.h(ErrorMapper.wrapError(throwable));
                } else {
                    reply.h(kotlin.collections.CollectionsKt.listOf((Map) (value instanceof FailureMarker ? null : value)));
                }
                break;
            case 15:
                if (throwable != null) {
                    reply.h(ErrorMapper.wrapError(throwable));
                } else {
                    reply.h(kotlin.collections.CollectionsKt.listOf((Boolean) (value instanceof FailureMarker ? null : value)));
                }
                break;
            case 14:
                if (throwable != null) {
                    reply.h(ErrorMapper.wrapError(throwable));
                } else {
                    reply.h(kotlin.collections.CollectionsKt.listOf((Object) null));
                }
                break;
            case 13:
                if (throwable != null) {
                    reply.h(ErrorMapper.wrapError(throwable));
                } else {
                    reply.h(kotlin.collections.CollectionsKt.listOf((Boolean) (value instanceof FailureMarker ? null : value)));
                }
                break;
            case 12:
                if (throwable != null) {
                    reply.h(ErrorMapper.wrapError(throwable));
                } else {
                    reply.h(kotlin.collections.CollectionsKt.listOf((Object) null));
                }
                break;
            case 11:
                if (throwable != null) {
                    reply.h(ErrorMapper.wrapError(throwable));
                } else {
                    reply.h(kotlin.collections.CollectionsKt.listOf((String) (value instanceof FailureMarker ? null : value)));
                }
                break;
            case 10:
                if (throwable != null) {
                    reply.h(ErrorMapper.wrapError(throwable));
                } else {
                    reply.h(kotlin.collections.CollectionsKt.listOf((Object) null));
                }
                break;
            case 9:
                if (throwable != null) {
                    reply.h(ErrorMapper.wrapError(throwable));
                } else {
                    reply.h(kotlin.collections.CollectionsKt.listOf((Object) null));
                }
                break;
            case 8:
                if (throwable != null) {
                    reply.h(ErrorMapper.wrapError(throwable));
                } else {
                    reply.h(kotlin.collections.CollectionsKt.listOf((Object) null));
                }
                break;
            case 7:
                if (throwable != null) {
                    reply.h(ErrorMapper.wrapError(throwable));
                } else {
                    reply.h(kotlin.collections.CollectionsKt.listOf((Object) null));
                }
                break;
            case 6:
                if (throwable != null) {
                    reply.h(ErrorMapper.wrapError(throwable));
                } else {
                    reply.h(kotlin.collections.CollectionsKt.listOf((Object) null));
                }
                break;
            case 5:
                if (throwable != null) {
                    reply.h(ErrorMapper.wrapError(throwable));
                } else {
                    reply.h(kotlin.collections.CollectionsKt.listOf((Object) null));
                }
                break;
            case 4:
                if (throwable != null) {
                    reply.h(ErrorMapper.wrapError(throwable));
                } else {
                    reply.h(kotlin.collections.CollectionsKt.listOf((Object) null));
                }
                break;
            case 3:
                if (throwable != null) {
                    reply.h(ErrorMapper.wrapError(throwable));
                } else {
                    reply.h(kotlin.collections.CollectionsKt.listOf((Object) null));
                }
                break;
            // This is the only Long case. A boxed Long such as 42L gives [42], but an Integer or
            // other number type is not converted and the cast throws.
            case 2:
                if (throwable != null) {
                    reply.h(ErrorMapper.wrapError(throwable));
                } else {
                    reply.h(kotlin.collections.CollectionsKt.listOf((Long) (value instanceof FailureMarker ? null : value)));
                }
                break;
            case 1:
                if (throwable != null) {
                    reply.h(ErrorMapper.wrapError(throwable));
                } else {
                    reply.h(kotlin.collections.CollectionsKt.listOf((String) (value instanceof FailureMarker ? null : value)));
                }
                break;
            // Case 0 is the last case, so it needs no break; control goes straight on to the
            // return.
            case 0:
                if (throwable != null) {
                    reply.h(ErrorMapper.wrapError(throwable));
                } else {
                    reply.h(kotlin.collections.CollectionsKt.listOf((Boolean) (value instanceof FailureMarker ? null : value)));
                }
        }
        // Reached after every branch that does not throw; callers must read the outcome from
        // reply, not from this value.
        return Unit.INSTANCE;
    }
}
