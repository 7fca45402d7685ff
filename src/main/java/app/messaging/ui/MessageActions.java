package app.messaging.ui;

/** What the long-click menu of a sent message does with it. */
public interface MessageActions {
    void copy(Object item);

    void retry(Object item);

    void delete(Object item);
}
