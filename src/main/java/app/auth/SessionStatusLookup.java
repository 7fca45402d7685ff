package app.auth;

public final class SessionStatusLookup {
    // Returns the status with the given raw value, or null if none matches.
    public static SessionStatus fromRaw(int raw) {
        // This is a linear scan. If raw values were duplicated, the first declared constant would
        // win.
        for (SessionStatus status : SessionStatus.values()) {
            if (status.getRaw() == raw) {
                return status;
            }
        }
        return null;
    }
}
