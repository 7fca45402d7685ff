/*
 * Ten signing failure cases, each with a distinct integer code from 0 to 9 in declaration order,
 * returned by getRaw.
 */
package app.auth;

import kotlin.enums.EnumEntries;

import org.jetbrains.annotations.NotNull;

public enum SigningError {
    EMPTY_MESSAGE_HASH(0), EMPTY_PUBLIC_KEY(1), INVALID_USER_DATA(2), PIN_CANCELLED(3), INVALID_PIN(4), SIGNING_FAIL(5), REVOKED(6), UNSUCCESSFUL_AUTHENTICATION(7), INVALID_SIGNING_SESSION(8), INVALID_SIGNING_SESSION_DETAILS(9);

    /**
     * A constant inserted between existing ones keeps whatever code its constructor receives, so
     * codes need not follow position.
     */
    private final int raw;
    
    SigningError(int raw) {
        this.raw = raw;
    }
    
    @NotNull
    public static final SigningErrorCompanion Companion = new SigningErrorCompanion();
    private static final EnumEntries<SigningError> entries = app.enums.EnumEntriesFactory.entriesOf(values());
    public final int getRaw() {
        return this.raw;
    }
}
