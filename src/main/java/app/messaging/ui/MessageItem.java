/*
 * Immutable value for a plain message row, holding source, author, text, highlight flag, avatar
 * state and the avatar binder, with field-based equality and hashing.
 */
package app.messaging.ui;

import conversation.MessageSource;
import model.AvatarState;

public final class MessageItem {

    public final MessageSource source;

    /** Who created this message. */
    public final Participant author;

    public final String text;

    /** if this item should be shown highlighted */
    public final boolean highlighted;

    public final AvatarState avatar;
    public final AvatarBinder avatarBinder;

    public MessageItem(
            MessageSource source,
            Participant author,
            String text,
            boolean highlighted,
            AvatarState avatar,
            AvatarBinder avatarBinder) {
        this.source = source;
        this.author = author;
        this.text = text;
        this.highlighted = highlighted;
        this.avatar = avatar;
        this.avatarBinder = avatarBinder;
    }

    /**
     * Null-safe on source, author and text, but calls avatar.equals directly, so avatar must be
     * non-null. avatarBinder takes no part, so two items that differ only in their binder compare
     * equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        MessageItem that = (MessageItem) o;

        if (highlighted != that.highlighted) return false;
        if (source != null ? !source.equals(that.source) : that.source != null) return false;
        if (author != null ? !author.equals(that.author) : that.author != null) return false;
        if (text != null ? !text.equals(that.text) : that.text != null) return false;
        return avatar.equals(that.avatar);
    }

    /**
     * Hashes exactly the fields that equals compares, so equal items hash alike. A null field adds
     * 0, except avatar, which must be non-null.
     */
    @Override
    public int hashCode() {
        int result = source != null ? source.hashCode() : 0;
        result = 31 * result + (author != null ? author.hashCode() : 0);
        result = 31 * result + (text != null ? text.hashCode() : 0);
        result = 31 * result + (highlighted ? 1 : 0);
        result = 31 * result + avatar.hashCode();
        return result;
    }
}
