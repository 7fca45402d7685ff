package app.messaging.ui;

/** The entries LongClickMenu can offer, in the order of the menu resource. */
public enum MessageMenuOption {
    COPY,
    RETRY,
    DELETE
}
