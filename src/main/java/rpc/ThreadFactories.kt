/*
 * Builds daemon thread factories named by the pattern, so worker-%d gives worker-0, worker-1.
 */
package rpc

import com.google.common.util.concurrent.ThreadFactoryBuilder
import java.util.concurrent.ThreadFactory

object ThreadFactories {
    fun named(pattern: String): ThreadFactory = ThreadFactoryBuilder().setDaemon(true).setNameFormat(pattern).build()
}
