/*
 * Exposes the ServiceHolder singleton as an interface constant, which is implicitly public static
 * final.
 */
package app.auth;

public interface ServiceLocator {
    ServiceHolder holder = ServiceHolder.instance;
}
