package dispatch

/** A failed load: what went wrong and how many times in a row it has failed. */
class FailureInfo(@JvmField val exception: Throwable?, @JvmField val errorCount: Int)
