/*
 * Shares one single-thread scheduled executor, created on first access.
 */
package authlog

import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService

object ExecutorHolder {
    val executor: ScheduledExecutorService by lazy { Executors.newSingleThreadScheduledExecutor() }
}
