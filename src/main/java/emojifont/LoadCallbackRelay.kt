package emojifont

import loading.FontLoadCallback
import java.util.concurrent.ThreadPoolExecutor

/** Hands the load result to [callback] and then shuts the loading pool down. */
class LoadCallbackRelay(private val callback: FontLoadCallback, private val executor: ThreadPoolExecutor) {
    fun onLoaded(fontUri: Any?) {
        try {
            callback.onLoaded(fontUri)
        } finally {
            executor.shutdown()
        }
    }

    fun onFailed(error: Throwable?) {
        try {
            callback.onFailed(error)
        } finally {
            executor.shutdown()
        }
    }
}
