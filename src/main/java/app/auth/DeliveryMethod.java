/*
 * Two delivery choices, CODE and LINK, carried as integer codes 0 and 1 through getRaw.
 */
package app.auth;

import kotlin.enums.EnumEntries;

import org.jetbrains.annotations.NotNull;

public enum DeliveryMethod {
    CODE(0), LINK(1);

    /**
     * Fixed by the constructor argument, not by the ordinal.
     */
    private final int raw;
    
    DeliveryMethod(int raw) {
        this.raw = raw;
    }
    
    @NotNull
    public static final DeliveryMethodCompanion Companion = new DeliveryMethodCompanion();
    private static final EnumEntries<DeliveryMethod> entries = app.enums.EnumEntriesFactory.entriesOf(values());
    public final int getRaw() {
        return this.raw;
    }
}
