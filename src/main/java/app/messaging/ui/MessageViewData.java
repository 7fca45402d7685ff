/*
 * Holds what a message row displays: author, text, a subtitle string, highlight flag, avatar state
 * and the AvatarBinder that draws it. It defines no equals, so instances compare by identity.
 */
package app.messaging.ui;

import model.AvatarState;

public final class MessageViewData {
    public final Participant author;
    public final String text;
    public final String subtitle;
    public final boolean highlighted;
    public final AvatarState avatar;
    public final AvatarBinder avatarBinder;

    public MessageViewData(
            Participant author,
            String text,
            String subtitle,
            boolean highlighted,
            AvatarState avatar,
            AvatarBinder avatarBinder) {
        this.author = author;
        this.text = text;
        this.subtitle = subtitle;
        this.highlighted = highlighted;
        this.avatar = avatar;
        this.avatarBinder = avatarBinder;
    }
}
