package app.inject;

public final class Preconditions2 {
    private Preconditions2() {}

    /** Fails when a component gives null for a dependency it must provide. */
    public static <T> T checkNotNull(T value) {
        if (value == null) throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        return value;
    }
}
