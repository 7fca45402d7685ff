package app.coroutines

import app.rxbridge.FlowCollectBlock
import kotlin.coroutines.CoroutineContext

/** A coroutine started only when asked to. */
class LazyCoroutine(context: CoroutineContext, private val block: FlowCollectBlock) : Coroutine(context, false)
