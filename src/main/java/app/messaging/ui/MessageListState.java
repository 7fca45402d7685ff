/*
 * Groups a raw list of items with a TaggedHolder listener and an author. The fields are final, but
 * the ArrayList itself stays mutable.
 */
package app.messaging.ui;

import java.util.ArrayList;

import app.dispatch2.TaggedHolder;

public final class MessageListState {

    public final ArrayList items;
    public final TaggedHolder listener;
    public final Participant author;

    public MessageListState(ArrayList items, TaggedHolder listener, Participant author) {
        this.items = items;
        this.listener = listener;
        this.author = author;
    }
}
