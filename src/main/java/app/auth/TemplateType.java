/*
 * Two template kinds, FULL_CUSTOM as 0 and STANDARD_EMAIL as 1. TemplateTypeLookup.fromRaw turns a
 * code back into a constant, or gives null for a code that matches none.
 */
package app.auth;

import kotlin.enums.EnumEntries;

import org.jetbrains.annotations.NotNull;

public enum TemplateType {
    FULL_CUSTOM(0), STANDARD_EMAIL(1);

    private final int raw;
    
    TemplateType(int raw) {
        this.raw = raw;
    }
    
    @NotNull
    public static final TemplateTypeLookup Companion = new TemplateTypeLookup();
    private static final EnumEntries<TemplateType> entries = app.enums.EnumEntriesFactory.entriesOf(values());
    public final int getRaw() {
        return this.raw;
    }
}
