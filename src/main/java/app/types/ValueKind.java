/*
 * Three value kinds, ARRAY, BOOL and INT, plus a companion object created once in the static
 * initializer.
 */
package app.types;

import org.jetbrains.annotations.NotNull;

public enum ValueKind {
    ARRAY,
    BOOL,
    INT;

    @NotNull
    public static final ValueKindCompanion Companion;

    static {
        Companion = new ValueKindCompanion();
    }

    private ValueKind() {
    }
}
