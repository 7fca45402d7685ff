/*
 * Lists authentication failure cases. Each carries a distinct integer code from 0 to 10, in
 * declaration order, exposed through getRaw.
 */
package app.auth;

import kotlin.enums.EnumEntries;

import org.jetbrains.annotations.NotNull;

public enum AuthenticationError {
    INVALID_USER_DATA(0), INVALID_QRCODE(1), INVALID_PUSH_NOTIFICATION_PAYLOAD(2), USER_NOT_FOUND(3), INVALID_LINK(4), AUTHENTICATION_FAIL(5), REVOKED(6), INVALID_AUTHENTICATION_SESSION(7), UNSUCCESSFUL_AUTHENTICATION(8), PIN_CANCELLED(9), INVALID_PIN(10);

    /**
     * Codes come from the constructor argument rather than the ordinal, so reordering the
     * constants leaves every getRaw result unchanged.
     */
    private final int raw;
    
    AuthenticationError(int raw) {
        this.raw = raw;
    }
    
    @NotNull
    public static final AuthenticationErrorCompanion Companion = new AuthenticationErrorCompanion();
    private static final EnumEntries<AuthenticationError> entries = app.enums.EnumEntriesFactory.entriesOf(values());
    public final int getRaw() {
        return this.raw;
    }
}
