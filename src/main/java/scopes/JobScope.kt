package scopes

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope

/** The scope the SDK's jobs run in. */
class JobScope(override val coroutineContext: CoroutineContext) : CoroutineScope
