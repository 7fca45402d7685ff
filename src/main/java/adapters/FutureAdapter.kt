package adapters

import androidx.concurrent.futures.k_2
import androidx.concurrent.futures.m_2
import com.google.common.util.concurrent.ListenableFuture

object FutureAdapter {
	/** A future that [resolver] completes through the completer it is handed. */
	@JvmStatic
	fun getFuture(resolver: k_2): ListenableFuture<Any?> = m_2().also { resolver.attachCompleter(it.completer) }
}
