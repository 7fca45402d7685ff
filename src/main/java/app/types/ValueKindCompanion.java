package app.types;

/** Companion of {@link ValueKind}. */
public final class ValueKindCompanion {
}
