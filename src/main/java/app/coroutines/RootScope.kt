package app.coroutines

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope

/** The scope of work bound to no screen: it lives as long as the app. */
class RootScope private constructor() : CoroutineScope {
    override val coroutineContext: CoroutineContext = EmptyCoroutineContext

    companion object {
        @JvmField
        val INSTANCE = RootScope()
    }
}
