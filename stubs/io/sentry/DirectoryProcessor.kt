// Stand-ins for Sentry's cached-envelope DirectoryProcessor, its file filter (l_2), its send hint
// (m_2), DataCategory and the rate limiter that the scopes (IScopes.i) give.
package io.sentry

import java.io.File
import java.io.FilenameFilter
import java.util.Queue

enum class DataCategory { All, Error, Session, Replay }

class RateLimiter {
    private val active = HashSet<DataCategory>()

    fun limit(category: DataCategory) {
        synchronized(active) { active.add(category) }
    }

    fun isActiveForCategory(category: DataCategory) = synchronized(active) { category in active || DataCategory.All in active }
}

interface IScopes {
    fun i(): RateLimiter?
}

/** Sends the envelopes cached as files; [d] holds the paths already processed. */
abstract class DirectoryProcessor(
    @JvmField val a_2: IScopes,
    @JvmField val b: ILogger,
    @JvmField val c: Long,
    @JvmField val d: Queue<String>,
) {
    abstract fun isRelevantFileName(fileName: String): Boolean

    abstract fun processFile(file: File, hint: Any?)
}

class l_2(@JvmField val a: Any?, @JvmField val b: Int) : FilenameFilter {
    override fun accept(dir: File, name: String) = (a as DirectoryProcessor).isRelevantFileName(name)
}

/** The send hint of one cached file: flush timeout, logger, file path and the processed paths. */
class m_2(@JvmField val a: Long, @JvmField val b: ILogger, @JvmField val c: String, @JvmField val d: Queue<String>)
