/*
 * Names six authentication-session failure cases, each with a distinct integer code from 0 to 5
 * returned by getRaw.
 */
package app.auth;

import kotlin.enums.EnumEntries;

import org.jetbrains.annotations.NotNull;

public enum AuthenticationSessionError {
    INVALID_LINK(0), INVALID_QRCODE(1), INVALID_NOTIFICATION_PAYLOAD(2), INVALID_AUTHENTICATION_SESSION_DETAILS(3), GET_AUTHENTICATION_SESSION_DETAILS_FAIL(4), ABORT_SESSION_FAIL(5);

    /**
     * Each code here equals the constant's ordinal only because the constructor arguments were
     * written that way; nothing in the code ties the two together.
     */
    private final int raw;
    
    AuthenticationSessionError(int raw) {
        this.raw = raw;
    }
    
    @NotNull
    public static final AuthenticationSessionErrorCompanion Companion = new AuthenticationSessionErrorCompanion();
    private static final EnumEntries<AuthenticationSessionError> entries = app.enums.EnumEntriesFactory.entriesOf(values());
    public final int getRaw() {
        return this.raw;
    }
}
