package executors

import java.util.concurrent.Executor

/** The executor camera callbacks run on. */
fun interface CallbackExecutor : Executor
