package app.bridge;

import app.result.FailureMarker;
import app.result.Result;
import app.result.ResultCompanion;

public final class ResultWrapper {
    public final Object value;
    public final Object successValue;
    public final Throwable exception;
    public final boolean isFailure;

    /**
     * A FailureMarker gives a null successValue and isFailure true; any other value becomes
     * successValue.
     */
    public ResultWrapper(Object object) {
        this.value = object;
        ResultCompanion companion = Result.Companion;
        boolean failed = object instanceof FailureMarker;
        this.successValue = failed ? null : object;
        this.exception = Result.exceptionOrNull(object);
        this.isFailure = failed;
    }
}
