/*
 * Six quick-code failure cases, each with a distinct integer code from 0 to 5, read through
 * getRaw.
 */
package app.auth;

import kotlin.enums.EnumEntries;

import org.jetbrains.annotations.NotNull;

public enum QuickCodeError {
    REVOKED(0), UNSUCCESSFUL_AUTHENTICATION(1), PIN_CANCELLED(2), INVALID_PIN(3), LIMITED_QUICK_CODE_GENERATION(4), GENERATION_FAIL(5);

    /**
     * Final and set only in the constructor, so a constant's code never changes at run time.
     */
    private final int raw;
    
    QuickCodeError(int raw) {
        this.raw = raw;
    }
    
    @NotNull
    public static final QuickCodeErrorCompanion Companion = new QuickCodeErrorCompanion();
    private static final EnumEntries<QuickCodeError> entries = app.enums.EnumEntriesFactory.entriesOf(values());
    public final int getRaw() {
        return this.raw;
    }
}
