package app.types;

/** Companion of {@link EventType}. */
public final class EventTypeCompanion {
}
