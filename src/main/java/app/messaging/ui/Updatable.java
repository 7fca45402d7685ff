/*
 * Lets a row view receive new data from MessageAdapter's bind step.
 */
package app.messaging.ui;

public interface Updatable {
    void update(Object item);
}
