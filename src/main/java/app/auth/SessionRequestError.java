/*
 * Four session-request failure cases with distinct integer codes 0 to 3, read through getRaw.
 */
package app.auth;

import kotlin.enums.EnumEntries;

import org.jetbrains.annotations.NotNull;

public enum SessionRequestError {
    EMPTY_USER_ID(0), INVALID_SESSION_DETAILS(1), REQUEST_BACKOFF(2), VERIFICAITON_FAIL(3);

    /**
     * Stored per constant when the enum class loads and returned unchanged by getRaw.
     */
    private final int raw;
    
    SessionRequestError(int raw) {
        this.raw = raw;
    }
    
    @NotNull
    public static final SessionRequestErrorCompanion Companion = new SessionRequestErrorCompanion();
    private static final EnumEntries<SessionRequestError> entries = app.enums.EnumEntriesFactory.entriesOf(values());
    public final int getRaw() {
        return this.raw;
    }
}
