package app.futures

import androidx.concurrent.futures.m_2
import java.util.concurrent.Executor

/** Waits for [future] at most [timeoutMillis] on [executor]. */
class TimeoutFuture(@JvmField val kind: Int, @JvmField val timeoutMillis: Long, @JvmField val future: m_2, @JvmField val executor: Executor)
