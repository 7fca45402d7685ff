// Stand-in for androidx.recyclerview's DiffUtil.DiffResult (obfuscated name): turns the matching diagonals into removes, inserts and changes (no moves).
package androidx.recyclerview.widget;

import java.util.ArrayList;
import java.util.List;

public class v_2 {
    final f_2 callback;
    final List<u_2> diagonals;

    public v_2(f_2 callback, List diagonals, int[] forward, int[] backward) {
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
        List<u_2> all = new ArrayList<>(diagonals);
        all.add(new u_2(callback.oldList.size(), callback.newList.size(), 0));
        for (u_2 d : all) {
            if (d.x > oldPos) adapter.notifyItemRangeRemoved(newPos, d.x - oldPos);
            if (d.y > newPos) adapter.notifyItemRangeInserted(newPos, d.y - newPos);
            for (int j = 0; j < d.size; j++) {
                if (!callback.contentsSame(d.x + j, d.y + j)) adapter.notifyItemRangeChanged(d.y + j, 1);
            }
            oldPos = d.x + d.size;
            newPos = d.y + d.size;
        }
    }
}
