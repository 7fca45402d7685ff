package app.messaging.ui;

import chat.MessageStatus;

import java.util.Objects;

/**
 * A message the user sent: its delivery status, and the actions its long-click menu runs on item.
 * As an ActionRow it also carries what a tap on it does. Rows of one class are equal when all
 * these are (the content by its value), so the list's diff rebinds only changed rows.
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

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        StatusRow that = (StatusRow) o;
        return status == that.status && Objects.equals(item, that.item) && Objects.equals(menuHost, that.menuHost)
                && Objects.equals(controller, that.controller) && Objects.equals(value(content), value(that.content));
    }

    @Override
    public int hashCode() {
        return Objects.hash(status, item, menuHost, controller, value(content));
    }

    private static Object value(Content content) {
        return content == null ? null : content.value;
    }
}
