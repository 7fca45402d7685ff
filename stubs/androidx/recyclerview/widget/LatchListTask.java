// Stand-in for androidx.recyclerview's AsyncListDiffer result task: hands a finished MultiTask diff back to its differ.
package androidx.recyclerview.widget;

import app.messaging.ui.MultiTask;

import java.util.List;

public class LatchListTask implements Runnable {
    final MultiTask task;
    final DiffUtil.DiffResult result;
    final int kind;

    public LatchListTask(MultiTask task, DiffUtil.DiffResult result, int kind) {
        this.task = task;
        this.result = result;
        this.kind = kind;
    }

    @Override
    public void run() {
        ((AsyncListDiffer) task.view).latchList(task.count, (List) task.argument, result, (Runnable) task.drawable);
    }
}
