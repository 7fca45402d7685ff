/*
 * Async callback contract reporting a Throwable failure or an untyped success result.
 */
package app.async;

public interface Callback {
    void onFailure(Throwable exception);

    void onSuccess(Object result);
}
