/*
 * Bridges a Result into a pending call held by completer. invoke receives the Result and checks it
 * for a throwable. It then passes either the wrapped error or a one-element list holding the
 * success value to completer.h. The kind chosen at construction selects which type the success
 * value is cast to, so one class serves many kinds of call. Each instance holds only the final
 * fields kind and completer, so nothing carries over between invocations. Kinds 8 and 9 ignore the
 * success value entirely.
 */
package app.auth;

import app.errors.ErrorMapper;
import app.result.FailureMarker;
import app.result.Result;

import io.sentry.f1_2;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Completes one pending call from a Result. The kind number decides how a success value is cast;
 * every failure is wrapped the same way.
 */
public final class ResultHandler implements Function1 {
    /**
     * Must match what the result carries. For example, 1 and 10 expect AuthenticationSessionRecord and 5 expects a
     * List. A value of another type throws ClassCastException on success.
     */
    public final int kind;
    /**
     * Gets one h call per invoke, on either the error path or the success path. A failed cast on
     * the success path throws before h is called.
     */
    public final f1_2 completer;

    /**
     * No check is made on kind. Any int is accepted, and values outside 0 to 13 fall to the
     * default branch's Boolean cast when invoke runs.
     */
    public ResultHandler(f1_2 completer, int kind) {
        this.kind = kind;
        this.completer = completer;
    }

    @Override
    public final Object invoke(Object argument) {
        // The argument must be a Result; anything else throws ClassCastException before completer
        // is touched.
        Result result = (Result) argument;
        // Every kind, negatives and unlisted values included, wraps errors with
        // ErrorMapper.wrapError.
        switch (this.kind) {
            // Every typed branch has the same shape: exceptionOrNull on the raw value decides the
            // path, then the value is cast to that branch's type. For example, kind 0 with an
            // EmailVerificationRecord r calls h with a list containing just r.
            case 0: {
                // A non-null throwable means failure. The success cast is then skipped, so the
                // value's type is never checked on that path.
                Throwable e = Result.exceptionOrNull(result.value);
                if (e != null) {
                    completer.h(ErrorMapper.wrapError(e));
                } else {
                    Object value = result.value;
                    // A value that is a FailureMarker is passed on as null instead of being cast.
                    completer.h(kotlin.collections.CollectionsKt.listOf((EmailVerificationRecord) (value instanceof FailureMarker ? null : value)));
                }
                // A Function1 whose result is Kotlin Unit must return Unit.INSTANCE; the caller
                // gets nothing else back from invoke.
                return Unit.INSTANCE;
            }
            case 1: {
                Throwable e = Result.exceptionOrNull(result.value);
                if (e != null) {
                    completer.h(ErrorMapper.wrapError(e));
                } else {
                    Object value = result.value;
                    completer.h(kotlin.collections.CollectionsKt.listOf((AuthenticationSessionRecord) (value instanceof FailureMarker ? null : value)));
                }
                return Unit.INSTANCE;
            }
            case 2: {
                Throwable e = Result.exceptionOrNull(result.value);
                if (e != null) {
                    completer.h(ErrorMapper.wrapError(e));
                } else {
                    Object value = result.value;
                    completer.h(kotlin.collections.CollectionsKt.listOf((SigningResultRecord) (value instanceof FailureMarker ? null : value)));
                }
                return Unit.INSTANCE;
            }
            case 3: {
                Throwable e = Result.exceptionOrNull(result.value);
                if (e != null) {
                    completer.h(ErrorMapper.wrapError(e));
                } else {
                    Object value = result.value;
                    completer.h(kotlin.collections.CollectionsKt.listOf((RegisteredUserRecord) (value instanceof FailureMarker ? null : value)));
                }
                return Unit.INSTANCE;
            }
            // Kinds 4, 12, 13 and the default all cast to Boolean, so a FailureMarker value yields
            // a list holding one null.
            case 4: {
                Throwable e = Result.exceptionOrNull(result.value);
                if (e != null) {
                    completer.h(ErrorMapper.wrapError(e));
                } else {
                    Object value = result.value;
                    completer.h(kotlin.collections.CollectionsKt.listOf((Boolean) (value instanceof FailureMarker ? null : value)));
                }
                return Unit.INSTANCE;
            }
            // The List cast does not check element types. Elements of any type pass here and can
            // only fail later, where they are read.
            case 5: {
                Throwable e = Result.exceptionOrNull(result.value);
                if (e != null) {
                    completer.h(ErrorMapper.wrapError(e));
                } else {
                    Object value = result.value;
                    completer.h(kotlin.collections.CollectionsKt.listOf((List) (value instanceof FailureMarker ? null : value)));
                }
                return Unit.INSTANCE;
            }
            // Same target type as kind 3; the two kinds differ only by number.
            case 6: {
                Throwable e = Result.exceptionOrNull(result.value);
                if (e != null) {
                    completer.h(ErrorMapper.wrapError(e));
                } else {
                    Object value = result.value;
                    completer.h(kotlin.collections.CollectionsKt.listOf((RegisteredUserRecord) (value instanceof FailureMarker ? null : value)));
                }
                return Unit.INSTANCE;
            }
            case 7: {
                Throwable e = Result.exceptionOrNull(result.value);
                if (e != null) {
                    completer.h(ErrorMapper.wrapError(e));
                } else {
                    Object value = result.value;
                    completer.h(kotlin.collections.CollectionsKt.listOf((QuickCodeRecord) (value instanceof FailureMarker ? null : value)));
                }
                return Unit.INSTANCE;
            }
            // The success value is discarded and the list holds a single null, so the caller
            // learns only that the call succeeded.
            case 8: {
                Throwable e = Result.exceptionOrNull(result.value);
                if (e != null) {
                    completer.h(ErrorMapper.wrapError(e));
                } else {
                    completer.h(kotlin.collections.CollectionsKt.listOf((Object) null));
                }
                return Unit.INSTANCE;
            }
            case 9: {
                Throwable e = Result.exceptionOrNull(result.value);
                if (e != null) {
                    completer.h(ErrorMapper.wrapError(e));
                } else {
                    completer.h(kotlin.collections.CollectionsKt.listOf((Object) null));
                }
                return Unit.INSTANCE;
            }
            // Repeats kind 1's cast; both deliver an AuthenticationSessionRecord, or null for a
            // FailureMarker.
            case 10: {
                Throwable e = Result.exceptionOrNull(result.value);
                if (e != null) {
                    completer.h(ErrorMapper.wrapError(e));
                } else {
                    Object value = result.value;
                    completer.h(kotlin.collections.CollectionsKt.listOf((AuthenticationSessionRecord) (value instanceof FailureMarker ? null : value)));
                }
                return Unit.INSTANCE;
            }
            case 11: {
                Throwable e = Result.exceptionOrNull(result.value);
                if (e != null) {
                    completer.h(ErrorMapper.wrapError(e));
                } else {
                    Object value = result.value;
                    completer.h(kotlin.collections.CollectionsKt.listOf((SigningSessionRecord) (value instanceof FailureMarker ? null : value)));
                }
                return Unit.INSTANCE;
            }
            case 12: {
                Throwable e = Result.exceptionOrNull(result.value);
                if (e != null) {
                    completer.h(ErrorMapper.wrapError(e));
                } else {
                    Object value = result.value;
                    completer.h(kotlin.collections.CollectionsKt.listOf((Boolean) (value instanceof FailureMarker ? null : value)));
                }
                return Unit.INSTANCE;
            }
            case 13: {
                Throwable e = Result.exceptionOrNull(result.value);
                if (e != null) {
                    completer.h(ErrorMapper.wrapError(e));
                } else {
                    Object value = result.value;
                    completer.h(kotlin.collections.CollectionsKt.listOf((Boolean) (value instanceof FailureMarker ? null : value)));
                }
                return Unit.INSTANCE;
            }
            // Reached for kind 14 and above and for every negative kind. For example, kind -1 or
            // kind 20 both treat the value as Boolean.
            default: {
                Throwable e = Result.exceptionOrNull(result.value);
                if (e != null) {
                    completer.h(ErrorMapper.wrapError(e));
                } else {
                    Object value = result.value;
                    completer.h(kotlin.collections.CollectionsKt.listOf((Boolean) (value instanceof FailureMarker ? null : value)));
                }
                return Unit.INSTANCE;
            }
        }
    }
}
