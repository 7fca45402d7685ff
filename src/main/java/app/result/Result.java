package app.result;

/** A call's outcome is its success value, or a FailureMarker holding the exception. */
public final class Result {
    public static final ResultCompanion Companion = new ResultCompanion();

    /** The success value, or a FailureMarker. */
    public final Object value;

    public Result(Object value) {
        this.value = value;
    }

    public static Result success(Object value) {
        return new Result(value);
    }

    public static Result failure(Throwable exception) {
        return new Result(new FailureMarker(exception));
    }

    public static Throwable exceptionOrNull(Object value) {
        return value instanceof FailureMarker ? ((FailureMarker) value).exception : null;
    }
}
