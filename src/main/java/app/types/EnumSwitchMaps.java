/*
 * Builds lookup tables that map each constant's ordinal to a small case number, used by switches
 * over ValueKind, DataCategory and EventType.
 */
package app.types;

public abstract class EnumSwitchMaps {
    public static final int[] $SwitchMap$app$types$ValueKind;
    public static final int[] $SwitchMap$app$types$DataCategory;
    public static final int[] $SwitchMap$app$types$EventType;

    static {
        // Each table is sized to the enum's constant count, and unlisted constants such as
        // EventType.OTHER keep 0.
        int[] valueKindMap = new int[ValueKind.values().length];
        try {
            // NoSuchFieldError is caught for each constant separately, so a constant missing at
            // run time leaves its slot at 0 instead of stopping class initialization.
            valueKindMap[ValueKind.ARRAY.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            valueKindMap[ValueKind.BOOL.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            valueKindMap[ValueKind.INT.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$types$ValueKind = valueKindMap;
        int[] dataCategoryMap = new int[DataCategory.values().length];
        try {
            dataCategoryMap[DataCategory.APP_DATA.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            dataCategoryMap[DataCategory.USER_DATA.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$types$DataCategory = dataCategoryMap;
        int[] eventTypeMap = new int[EventType.values().length];
        try {
            eventTypeMap[EventType.MOBILE_APP_INSTALL.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            eventTypeMap[EventType.CUSTOM.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$types$EventType = eventTypeMap;
    }
}
