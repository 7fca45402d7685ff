// Stand-in for androidx.recyclerview's AsyncListDiffer result task (obfuscated name): hands a finished MultiTask diff back to its differ.
package androidx.recyclerview.widget;

import app.messaging.ui.MultiTask;

import java.util.List;

public class k_2 implements Runnable {
    final MultiTask task;
    final v_2 result;
    final int kind;

    public k_2(MultiTask task, v_2 result, int kind) {
        this.task = task;
        this.result = result;
        this.kind = kind;
    }

    @Override
    public void run() {
        ((AsyncListDiffer) task.view).latchList(task.count, (List) task.argument, result, (Runnable) task.drawable);
    }
}
