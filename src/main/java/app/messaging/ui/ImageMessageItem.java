/*
 * Immutable value for an image message row: the Picasso instance, author, message source, text,
 * highlight flag, avatar state and the binder that applies it. Equality and hashing are
 * field-based, so two items built from the same values compare equal.
 */
package app.messaging.ui;

import com.squareup.picasso.Picasso;

import conversation.MessageSource;
import model.AvatarState;

public final class ImageMessageItem {

    public final Picasso picasso;
    /** Who created this message. */
    public final Participant author;
    public final MessageSource source;

    public final String text;
    /** if this item should be shown highlighted */
    public final boolean highlighted;

    public final AvatarState avatar;
    public final AvatarBinder avatarBinder;

    public ImageMessageItem(
            Picasso picasso,
            Participant author,
            MessageSource source,
            String text,
            boolean highlighted,
            AvatarState avatar,
            AvatarBinder avatarBinder) {
        this.picasso = picasso;
        this.author = author;
        this.source = source;
        this.text = text;
        this.highlighted = highlighted;
        this.avatar = avatar;
        this.avatarBinder = avatarBinder;
    }

    /**
     * Compares highlighted, picasso, author, text and source null-safely, then calls avatar.equals
     * directly, so avatar must be non-null. avatarBinder is ignored, so items that differ only in
     * their binder are equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ImageMessageItem that = (ImageMessageItem) o;

        if (highlighted != that.highlighted) return false;
        if (picasso != null ? !picasso.equals(that.picasso) : that.picasso != null) return false;
        if (author != null ? !author.equals(that.author) : that.author != null) return false;
        if (text != null ? !text.equals(that.text) : that.text != null) return false;
        if (source != null ? !source.equals(that.source) : that.source != null) return false;
        return avatar.equals(that.avatar);
    }

    /**
     * Folds the same fields as equals with the usual 31 multiplier. The order differs from equals,
     * which keeps the two consistent since equal items still hash alike. A null field adds 0,
     * except avatar, which must be non-null.
     */
    @Override
    public int hashCode() {
        int result = picasso != null ? picasso.hashCode() : 0;
        result = 31 * result + (author != null ? author.hashCode() : 0);
        result = 31 * result + (text != null ? text.hashCode() : 0);
        result = 31 * result + (highlighted ? 1 : 0);
        result = 31 * result + (source != null ? source.hashCode() : 0);
        result = 31 * result + avatar.hashCode();
        return result;
    }
}
