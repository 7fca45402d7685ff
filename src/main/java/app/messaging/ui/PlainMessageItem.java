/*
 * Differs from StatusRow only by its class, which StatusRow's equals compares, so it never equals
 * a file message row.
 */
package app.messaging.ui;

import chat.MessageStatus;

/** A text message the user sent. */
public final class PlainMessageItem extends StatusRow {

    public PlainMessageItem(Controller controller, Content content, MessageStatus status, MessageActions menuHost, Object item) {
        super(controller, content, status, menuHost, item);
    }
}
