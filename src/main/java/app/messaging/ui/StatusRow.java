package app.messaging.ui;

import chat.MessageStatus;

/** A message the user sent: its delivery status, and the actions its long-click menu runs on item. */
public class StatusRow {
    public final MessageStatus status;
    public final MessageActions menuHost;
    public final Object item;

    public StatusRow(MessageStatus status, MessageActions menuHost, Object item) {
        this.status = status;
        this.menuHost = menuHost;
        this.item = item;
    }
}
