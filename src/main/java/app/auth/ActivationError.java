/*
 * Lists the ways an activation can fail. Each constant carries a distinct integer code from 0 to
 * 7, in declaration order, and getRaw returns it.
 */
package app.auth;

import kotlin.enums.EnumEntries;

import org.jetbrains.annotations.NotNull;

public enum ActivationError {
    EMPTY_USER_ID(0), EMPTY_ACTIVATION_TOKEN(1), INVALID_ACTIVATION_TOKEN(2), REGISTRATION_FAIL(3), UNSUPPORTED_ELLIPTIC_CURVE(4), PIN_CANCELLED(5), INVALID_PIN(6), PROJECT_MISMATCH(7);

    /**
     * Set once per constant in the constructor and never changed afterwards.
     */
    private final int raw;
    
    ActivationError(int raw) {
        this.raw = raw;
    }
    
    @NotNull
    public static final ActivationErrorCompanion Companion = new ActivationErrorCompanion();
    private static final EnumEntries<ActivationError> entries = app.enums.EnumEntriesFactory.entriesOf(values());
    public final int getRaw() {
        return this.raw;
    }
}
