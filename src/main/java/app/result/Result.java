package app.result;

/** A call's outcome is its success value, or a FailureMarker holding the exception. */
public final class Result {
    public static final ResultCompanion Companion = new ResultCompanion();

    public static Throwable exceptionOrNull(Object value) {
        return value instanceof FailureMarker ? ((FailureMarker) value).exception : null;
    }
}
