// Stand-in for androidx.recyclerview's DiffUtil: the types a MultiTask diff uses, and the order of diagonals by old position.
package androidx.recyclerview.widget;

import app.messaging.ui.MultiTask;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class DiffUtil {
    public static final Comparator<Diagonal> DIAGONAL_COMPARATOR = (first, second) -> first.x - second.x;

    /** Tells whether two list items are the same item and have the same contents. */
    public abstract static class ItemCallback {
        public abstract boolean areItemsTheSame(Object oldItem, Object newItem);

        public abstract boolean areContentsTheSame(Object oldItem, Object newItem);
    }

    /** Compares the old and new list of a MultiTask diff by position. */
    public static class Callback {
        final List oldList;
        final List newList;
        final ItemCallback callback;

        public Callback(MultiTask task) {
            this.oldList = (List) task.target;
            this.newList = (List) task.argument;
            this.callback = ((AsyncListDiffer) task.view).callback;
        }

        /** Whether old item x and new item y are the same item. */
        public boolean areItemsTheSame(int x, int y) {
            return callback.areItemsTheSame(oldList.get(x), newList.get(y));
        }

        boolean areContentsTheSame(int x, int y) {
            return callback.areContentsTheSame(oldList.get(x), newList.get(y));
        }
    }

    /** size items matching from old position x and new position y. */
    public static class Diagonal {
        final int x;
        final int y;
        final int size;

        public Diagonal(int x, int y, int size) {
            this.x = x;
            this.y = y;
            this.size = size;
        }
    }

    /** Old positions oldListStart..oldListEnd and new positions newListStart..newListEnd still to diff. */
    public static class Range {
        public int oldListStart;
        public int oldListEnd;
        public int newListStart;
        public int newListEnd;

        /** Size of the new side. */
        public int newSize() {
            return newListEnd - newListStart;
        }

        /** Size of the old side. */
        public int oldSize() {
            return oldListEnd - oldListStart;
        }
    }

    /** A path from (startX, startY) to (endX, endY) in old/new positions; reverse is true when found backwards. */
    public static class Snake {
        public int startX;
        public int startY;
        public int endX;
        public int endY;
        public boolean reverse;

        /** Length of the matching run along the diagonal. */
        public int diagonalSize() {
            return Math.min(endX - startX, endY - startY);
        }
    }

    /** Turns the matching diagonals into removes, inserts and changes (no moves). */
    public static class DiffResult {
        final Callback callback;
        final List<Diagonal> diagonals;

        public DiffResult(Callback callback, List diagonals, int[] forward, int[] backward) {
            this.callback = callback;
            this.diagonals = new ArrayList<>(diagonals);
        }

        /**
         * Walks the diagonals from the start, keeping the positions before the current one as in the
         * new list: the gap before each diagonal is removed (old items) and inserted (new items), then
         * the diagonal's items whose contents differ are changed. So every notified position is also
         * the item's position in the new list.
         */
        public void dispatchUpdatesTo(RecyclerView.Adapter adapter) {
            int oldPos = 0;
            int newPos = 0;
            List<Diagonal> all = new ArrayList<>(diagonals);
            all.add(new Diagonal(callback.oldList.size(), callback.newList.size(), 0));
            for (Diagonal d : all) {
                if (d.x > oldPos) adapter.notifyItemRangeRemoved(newPos, d.x - oldPos);
                if (d.y > newPos) adapter.notifyItemRangeInserted(newPos, d.y - newPos);
                for (int j = 0; j < d.size; j++) {
                    if (!callback.areContentsTheSame(d.x + j, d.y + j)) adapter.notifyItemRangeChanged(d.y + j, 1);
                }
                oldPos = d.x + d.size;
                newPos = d.y + d.size;
            }
        }
    }
}
