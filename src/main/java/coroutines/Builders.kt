package coroutines

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import scopes.ContextScope
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

/** A job's body. */
fun interface SuspendBlock {
	suspend fun invoke(scope: CoroutineScope)
}

object Builders {
	/** Launches [block] in [scope]; a null context or start takes the defaults. */
	@JvmStatic
	fun launchDefault(scope: ContextScope, context: CoroutineContext?, start: CoroutineStart?, block: SuspendBlock, mask: Int): Job =
		scope.launch(context ?: EmptyCoroutineContext, start ?: CoroutineStart.DEFAULT) { block.invoke(this) }
}
