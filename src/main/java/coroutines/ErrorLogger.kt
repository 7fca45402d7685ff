package coroutines

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.runBlocking

object ErrorLogger {
	/** Runs [block] on this thread until it completes and gives its result. */
	@JvmStatic
	fun blockOn(block: suspend (CoroutineScope) -> Any?): Any? = runBlocking { block(this) }
}
