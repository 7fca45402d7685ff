/*
 * Two session states, ACTIVE as 0 and SIGNED as 1. SessionStatusLookup.fromRaw maps a code back to
 * its constant and returns null for any other number, such as -1.
 */
package app.auth;

import kotlin.enums.EnumEntries;

import org.jetbrains.annotations.NotNull;

public enum SessionStatus {
    ACTIVE(0), SIGNED(1);

    private final int raw;
    
    SessionStatus(int raw) {
        this.raw = raw;
    }
    
    @NotNull
    public static final SessionStatusLookup Companion = new SessionStatusLookup();
    private static final EnumEntries<SessionStatus> entries = app.enums.EnumEntriesFactory.entriesOf(values());
    public final int getRaw() {
        return this.raw;
    }
}
