/*
 * Tells DiffUtil which list entries match. Mode 0 compares ViewItem ids and data, and any other
 * mode uses ListEntry.equals for both checks.
 */
package app.messaging.ui;

import androidx.recyclerview.widget.DiffUtil;

import conversation.ListEntry;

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
                ViewItem oldRow = (ViewItem) oldItem;
                ViewItem newRow = (ViewItem) newItem;
                // An old row with the transient id never matches, so DiffUtil treats it as removed
                // and the new row as inserted.
                if (oldRow.id.equals(ItemIds.transientId)) {
                    return false;
                }
                return oldRow.id.equals(newRow.id);
        }
    }

    @Override
    public boolean areContentsTheSame(Object oldItem, Object newItem) {
        switch (mode) {
            default:
                return ((ListEntry) oldItem).equals((ListEntry) newItem);
            case 0:
                ViewItem oldRow = (ViewItem) oldItem;
                ViewItem newRow = (ViewItem) newItem;
                // Ids are checked again first, so a mismatch returns before data.equals is called.
                if (!oldRow.id.equals(newRow.id)) {
                    return false;
                }
                return newRow.data.equals(oldRow.data);
        }
    }
}
