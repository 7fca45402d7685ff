package app.tasks

import androidx.concurrent.futures.j_2
import androidx.concurrent.futures.m_2
import com.google.common.util.concurrent.ListenableFuture

/** A future completed from [pendingFuture], the future it waits on, through [completer]. */
class ChainedFuture private constructor(future: m_2) : ListenableFuture<Any?> by future {
    constructor() : this(m_2())

    @JvmField
    var completer: j_2? = future.completer

    @JvmField
    var pendingFuture: ListenableFuture<*>? = null
}
