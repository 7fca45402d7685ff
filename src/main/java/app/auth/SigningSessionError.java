/*
 * Seven signing-session failure cases with distinct integer codes 0 to 6, read through getRaw.
 */
package app.auth;

import kotlin.enums.EnumEntries;

import org.jetbrains.annotations.NotNull;

public enum SigningSessionError {
    INVALID_LINK(0), INVALID_QRCODE(1), INVALID_SIGNING_SESSION_DETAILS(2), GET_SIGNING_SESSION_DETAILS_FAIL(3), INVALID_SIGNING_SESSION(4), COMPLETE_SIGNING_SESSION_FAIL(5), ABORT_SIGNING_SESSION_FAIL(6);

    /**
     * Codes overlap across enums: INVALID_LINK is 0 here but 4 in AuthenticationError, so a code
     * means nothing without its enum type.
     */
    private final int raw;
    
    SigningSessionError(int raw) {
        this.raw = raw;
    }
    
    @NotNull
    public static final SigningSessionErrorCompanion Companion = new SigningSessionErrorCompanion();
    private static final EnumEntries<SigningSessionError> entries = app.enums.EnumEntriesFactory.entriesOf(values());
    public final int getRaw() {
        return this.raw;
    }
}
