/*
 * Splits a raw result value once, at construction, into a success value, an exception and a
 * failure flag.
 */
package app.bridge;

import app.result.FailureMarker;
import app.result.Result;

public final class ResultWrapper {
    public final Object value;
    public final Object successValue;
    public final Throwable exception;
    public final boolean isFailure;

    public ResultWrapper(Object value) {
        this.value = value;
        // A FailureMarker gives successValue null and isFailure true; any other value, including
        // null, becomes the success value.
        boolean failed = value instanceof FailureMarker;
        this.successValue = failed ? null : value;
        this.exception = Result.exceptionOrNull(value);
        this.isFailure = failed;
    }
}
