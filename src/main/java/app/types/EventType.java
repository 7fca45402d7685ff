/*
 * Three event kinds, plus one companion object shared by the whole enum.
 */
package app.types;

import org.jetbrains.annotations.NotNull;

public enum EventType {
    MOBILE_APP_INSTALL,
    CUSTOM,
    OTHER;

    @NotNull
    public static final EventTypeCompanion Companion = new EventTypeCompanion();
}
