package app.async;

import F.CompleterCallback;

import androidx.concurrent.futures.j_2;
import androidx.concurrent.futures.m_2;

import com.google.common.base.Preconditions;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.MoreExecutors;

import java.util.Objects;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;

public abstract class FutureUtils {

    /**
     * When the future completes, a kind 0 task runs on the executor and passes the result or
     * failure to the CompleterCallback wrapper around callback. When allowInterrupt is set, a b_2 task for the
     * future is also registered on callback.
     */
    public static void addCompletionCallback(boolean allowInterrupt, m_2 listener, j_2 callback, Executor executor) {
        Objects.requireNonNull(listener);
        Objects.requireNonNull(executor);
        listener.addListener(new TaskDispatcher(listener, new CompleterCallback(callback, 2), 0), executor);
        if (allowInterrupt) {
            callback.addCancellationListener(new androidx.core.widget.b_2(listener, 8), MoreExecutors.directExecutor());
        }
    }

    /**
     * The future must already be done. Interrupts during get are swallowed and get is retried. The
     * interrupt flag is set again before returning or throwing, so the caller still sees it.
     */
    public static Object getUninterruptibly(ListenableFuture<?> future) throws ExecutionException {
        Preconditions.checkState(future.isDone(), "Future was expected to be done, " + future);
        boolean interrupted = false;
        while (true) {
            Object result;
            try {
                result = future.get();
            } catch (InterruptedException unused) {
                interrupted = true;
                continue;
            } catch (Throwable th) {
                if (interrupted) {
                    Thread.currentThread().interrupt();
                }
                throw th;
            }
            if (interrupted) {
                Thread.currentThread().interrupt();
            }
            return result;
        }
    }
}
