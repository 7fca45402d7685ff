/*
 * Four verification failure cases with distinct integer codes 0 to 3, read through getRaw.
 */
package app.auth;

import kotlin.enums.EnumEntries;

import org.jetbrains.annotations.NotNull;

public enum VerificationError {
    EMPTY_USER_ID(0), EMPTY_VERIFICATION_CODE(1), UNSUCCESSFUL_VERIFICATION(2), GET_ACTIVATION_TOKEN_FAIL(3);

    /**
     * EMPTY_USER_ID is 0 here, as in ActivationError and SessionRequestError, yet each of these is
     * a separate type.
     */
    private final int raw;
    
    VerificationError(int raw) {
        this.raw = raw;
    }
    
    @NotNull
    public static final VerificationErrorCompanion Companion = new VerificationErrorCompanion();
    private static final EnumEntries<VerificationError> entries = app.enums.EnumEntriesFactory.entriesOf(values());
    public final int getRaw() {
        return this.raw;
    }
}
