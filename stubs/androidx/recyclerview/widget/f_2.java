// Stand-in for androidx.recyclerview's DiffUtil.Callback over two lists (obfuscated name): compares the old and new list of a MultiTask diff by position.
package androidx.recyclerview.widget;

import app.messaging.ui.MultiTask;

import java.util.List;

public class f_2 {
    final List oldList;
    final List newList;
    final w_2 callback;

    public f_2(MultiTask task) {
        this.oldList = (List) task.target;
        this.newList = (List) task.argument;
        this.callback = ((AsyncListDiffer) task.view).callback;
    }

    /** Whether old item x and new item y are the same item. */
    public boolean b(int x, int y) {
        return callback.areItemsTheSame(oldList.get(x), newList.get(y));
    }

    boolean contentsSame(int x, int y) {
        return callback.areContentsTheSame(oldList.get(x), newList.get(y));
    }
}
