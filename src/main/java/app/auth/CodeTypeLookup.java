package app.auth;

public final class CodeTypeLookup {
    // Returns the code type with the given raw value, or null if none matches.
    public static CodeType fromRaw(int raw) {
        // values() returns a fresh array on every call, so each lookup allocates.
        for (CodeType type : CodeType.values()) {
            if (type.getRaw() == raw) {
                return type;
            }
        }
        return null;
    }
}
