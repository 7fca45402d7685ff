/*
 * Global static slot for the shared ComponentGraph; null until some code assigns it.
 */
package app.di;

public final class ComponentHolder {
    public static ComponentGraph instance;
}
