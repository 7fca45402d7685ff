package app.messaging.ui;

import chat.MessageStatus;

/**
 * A message the user sent: its delivery status, and the actions its long-click menu runs on item.
 * As an ActionRow it also carries what a tap on it does.
 */
public class StatusRow extends ActionRow {
    public final MessageStatus status;
    public final MessageActions menuHost;
    public final Object item;

    public StatusRow(Controller controller, Content content, MessageStatus status, MessageActions menuHost, Object item) {
        super(controller, content);
        this.status = status;
        this.menuHost = menuHost;
        this.item = item;
    }
}
