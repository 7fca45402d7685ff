package app.indexing

import java.util.TimerTask

/** Takes the current view tree each time it runs and hands it to [indexer]. */
class IndexingTask(private val indexer: ViewIndexer, private val snapshot: () -> String?) : TimerTask() {
    override fun run() {
        snapshot()?.let { indexer.onTree(it) }
    }
}
