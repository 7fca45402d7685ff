// Stand-in for androidx.recyclerview's AsyncListDiffer: diffs each submitted list against the current one (here synchronously) and tells the adapter.
package androidx.recyclerview.widget;

import app.messaging.ui.MultiTask;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executor;

public class AsyncListDiffer {
    /** Runs the step that publishes a finished diff; the diff itself runs on the caller's thread too. */
    public final Executor mainThreadExecutor = Runnable::run;
    final RecyclerView.Adapter adapter;
    final DiffUtil.ItemCallback callback;
    private List list;
    private List readOnlyList = Collections.emptyList();
    private int maxScheduledGeneration;

    public AsyncListDiffer(RecyclerView.Adapter adapter, DiffUtil.ItemCallback callback) {
        this.adapter = adapter;
        this.callback = callback;
    }

    public List getCurrentList() {
        return readOnlyList;
    }

    @SuppressWarnings("unchecked")
    public void submitList(List newList, Runnable commitCallback) {
        int generation = ++maxScheduledGeneration;
        if (newList == list) {
            if (commitCallback != null) commitCallback.run();
            return;
        }
        List old = list;
        if (newList == null || old == null) {
            list = newList;
            readOnlyList = newList == null ? Collections.emptyList() : Collections.unmodifiableList(newList);
            if (newList == null) adapter.notifyItemRangeRemoved(0, old.size());
            else adapter.notifyItemRangeInserted(0, newList.size());
            if (commitCallback != null) commitCallback.run();
            return;
        }
        new MultiTask(this, old, newList, generation, commitCallback).run();
    }

    /** Publishes a diff unless a newer list was submitted since it started. */
    void latchList(int generation, List newList, DiffUtil.DiffResult result, Runnable commitCallback) {
        if (generation != maxScheduledGeneration) return;
        list = newList;
        readOnlyList = Collections.unmodifiableList(newList);
        result.dispatchUpdatesTo(adapter);
        if (commitCallback != null) commitCallback.run();
    }
}
