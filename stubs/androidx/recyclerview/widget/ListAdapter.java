// Stand-in for androidx.recyclerview's ListAdapter: an adapter over the list its AsyncListDiffer holds.
package androidx.recyclerview.widget;

import java.util.List;

public abstract class ListAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    private final AsyncListDiffer differ;

    protected ListAdapter(DiffUtil.ItemCallback diffCallback) {
        differ = new AsyncListDiffer(this, diffCallback);
    }

    /**
     * Diffs on the calling thread here; the library diffs on a background thread.
     */
    public void submitList(List<T> list) {
        differ.submitList(list, null);
    }

    public List<T> getCurrentList() {
        return differ.getCurrentList();
    }

    protected T getItem(int position) {
        return getCurrentList().get(position);
    }

    @Override
    public int getItemCount() {
        return getCurrentList().size();
    }
}
