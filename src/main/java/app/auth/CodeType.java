/*
 * Two code kinds with integer codes 0 and 1. CodeTypeLookup.fromRaw maps a code back to its
 * constant and gives null for any other number, such as 2.
 */
package app.auth;

import kotlin.enums.EnumEntries;

import org.jetbrains.annotations.NotNull;

public enum CodeType {
    EMAIL(0), ALPHANUMERIC(1);

    private final int raw;
    
    CodeType(int raw) {
        this.raw = raw;
    }
    
    @NotNull
    public static final CodeTypeLookup Companion = new CodeTypeLookup();
    private static final EnumEntries<CodeType> entries = app.enums.EnumEntriesFactory.entriesOf(values());
    public final int getRaw() {
        return this.raw;
    }
}
