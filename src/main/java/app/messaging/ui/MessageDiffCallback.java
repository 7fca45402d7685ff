package app.messaging.ui;

import androidx.recyclerview.widget.DiffUtil;

import conversation.ListEntry;

/**
 * Mode 0 compares ViewItem instances by id. Every other mode uses ListEntry.equals for both
 * checks.
 */
public final class MessageDiffCallback extends DiffUtil.ItemCallback {

    public final int mode;

    public MessageDiffCallback(int mode) {
        this.mode = mode;
    }

    @Override
    public boolean areItemsTheSame(Object oldItem, Object newItem) {
        switch (mode) {
            default:
                return ((ListEntry) oldItem).equals((ListEntry) newItem);
            case 0:
                ViewItem os = (ViewItem) oldItem;
                ViewItem ns = (ViewItem) newItem;
                String excludedId = ItemIds.transientId;
                // An old item with the transient id never matches anything, so it is always
                // removed and reinserted rather than moved or updated.
                if (os.id.equals(excludedId)) {
                    return false;
                }
                return os.id.equals(ns.id);
        }
    }

    @Override
    public boolean areContentsTheSame(Object oldItem, Object newItem) {
        switch (mode) {
            default:
                return ((ListEntry) oldItem).equals((ListEntry) newItem);
            case 0:
                ViewItem os1 = (ViewItem) oldItem;
                ViewItem os2 = (ViewItem) newItem;
                // Contents match only when ids match and data is equal. The new item's data must
                // be non-null.
                if (!os1.id.equals(os2.id)) {
                    return false;
                }
                return os2.data.equals(os1.data);
        }
    }
}
