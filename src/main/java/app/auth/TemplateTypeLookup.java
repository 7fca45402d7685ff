package app.auth;

public final class TemplateTypeLookup {
    // Returns the template type with the given raw value, or null if none matches.
    public static TemplateType fromRaw(int raw) {
        // An unknown raw value such as 2 yields null, not an exception.
        for (TemplateType type : TemplateType.values()) {
            if (type.getRaw() == raw) {
                return type;
            }
        }
        return null;
    }
}
