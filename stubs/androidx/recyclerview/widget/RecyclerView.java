// Stand-in for androidx.recyclerview's RecyclerView (AAR only): a vertical list that keeps one child view per adapter item.
package androidx.recyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/** No scrolling or recycling: the adapter's notifications insert, remove and rebind child views in place. */
public class RecyclerView extends LinearLayout {
    private Adapter adapter;

    public RecyclerView(Context context) {
        this(context, null);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Lays out children vertically with no layout manager, where the library's RecyclerView
        // shows nothing until a LayoutManager is set.
        setOrientation(VERTICAL);
    }

    public void setAdapter(Adapter adapter) {
        if (this.adapter != null) this.adapter.list = null;
        removeAllViews();
        this.adapter = adapter;
        if (adapter != null) {
            adapter.list = this;
            inserted(0, adapter.getItemCount());
        }
    }

    public Adapter getAdapter() {
        return adapter;
    }

    /** Every item has its child view already; there is nothing to scroll. */
    public void scrollToPosition(int position) {
    }

    @SuppressWarnings("unchecked")
    private View create(int position) {
        ViewHolder holder = adapter.onCreateViewHolder(this, adapter.getItemViewType(position));
        adapter.onBindViewHolder(holder, position);
        return holder.itemView;
    }

    /**
     * Creates and binds every inserted item at once, where the library binds only the items that
     * come into view.
     */
    void inserted(int start, int count) {
        for (int i = 0; i < count; i++) addView(create(start + i), start + i);
    }

    void removed(int start, int count) {
        removeViews(start, count);
    }

    void changed(int start, int count) {
        for (int i = start; i < start + count; i++) {
            removeViewAt(i);
            addView(create(i), i);
        }
    }

    public abstract static class Adapter<VH extends ViewHolder> {
        RecyclerView list;

        public abstract VH onCreateViewHolder(android.view.ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public int getItemViewType(int position) {
            return 0;
        }

        public final void notifyItemRangeInserted(int start, int count) {
            if (list != null) list.inserted(start, count);
        }

        public final void notifyItemRangeRemoved(int start, int count) {
            if (list != null) list.removed(start, count);
        }

        public final void notifyItemRangeChanged(int start, int count) {
            if (list != null) list.changed(start, count);
        }

        public final void notifyDataSetChanged() {
            if (list != null) list.changed(0, getItemCount());
        }
    }

    public abstract static class ViewHolder {
        public final View itemView;

        public ViewHolder(View itemView) {
            if (itemView == null) throw new IllegalArgumentException("itemView may not be null");
            this.itemView = itemView;
        }
    }
}
