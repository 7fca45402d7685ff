/*
 * Builds once, at class load, an ordinal-indexed lookup array for UiVariant.
 */
package app.consent.mapping;

import variant.UiVariant;

// Maps UiVariant constants to the case numbers used when switching over them.
public abstract class ConsentRegimeMapping {
    public static final int[] $SwitchMap$app$consent$ConsentRegime;

    static {
        // Sized to the full UiVariant count so every ordinal is in range; unassigned slots stay 0,
        // which no case label uses.
        int[] ordinals = new int[UiVariant.values().length];
        try {
            // If this constant is absent at run time, the NoSuchFieldError is swallowed and its
            // slot keeps 0.
            ordinals[UiVariant.DEFAULT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[UiVariant.CCPA.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[UiVariant.TCF.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$consent$ConsentRegime = ordinals;
    }
}
