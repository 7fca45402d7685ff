package app.inject;

public final class Preconditions {
    private Preconditions() {}

    /** Fails when a component gives null for a dependency it must provide. */
    public static <T> T checkNotNull(T value) {
        if (value == null) throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        return value;
    }
}
