package executors

import java.util.concurrent.Executor

/** The executor that camera callbacks run on. */
fun interface CallbackExecutor : Executor
