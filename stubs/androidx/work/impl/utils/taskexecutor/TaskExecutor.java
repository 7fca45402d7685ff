// Stand-in for WorkManager's TaskExecutor (AAR only).
package androidx.work.impl.utils.taskexecutor;

public interface TaskExecutor {
    void executeOnTaskThread(Runnable runnable);
}
