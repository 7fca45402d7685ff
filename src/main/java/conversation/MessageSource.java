package conversation;

import java.util.Objects;

/** Where a message comes from: its id and, for an attachment, the address of its content. */
public final class MessageSource {
    public final String id;
    public final String url;

    public MessageSource(String id, String url) {
        this.id = id;
        this.url = url;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof MessageSource)) return false;
        MessageSource that = (MessageSource) o;
        return Objects.equals(id, that.id) && Objects.equals(url, that.url);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, url);
    }
}
