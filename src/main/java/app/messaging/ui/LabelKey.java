package app.messaging.ui;

/**
 * Key made of author and text. Either may be null, and two nulls in the same field compare equal.
 */
public final class LabelKey {

    public final Participant author;
    public final String text;

    /**
     * Labels are equal if they are for the same author and if they have the same text.
     */
    public LabelKey(Participant author, String text) {
        this.author = author;
        this.text = text;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        LabelKey labelKey = (LabelKey) o;

        if (text != null ? !text.equals(labelKey.text) : labelKey.text != null) return false;
        return author != null ? author.equals(labelKey.author) : labelKey.author == null;
    }

    @Override
    public int hashCode() {
        // Hashes text first, then author, the reverse of the constructor order. Equal keys still
        // give equal hashes.
        int result = text != null ? text.hashCode() : 0;
        result = 31 * result + (author != null ? author.hashCode() : 0);
        return result;
    }
}
