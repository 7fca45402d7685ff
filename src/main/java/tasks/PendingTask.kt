package tasks

/** Work posted to a handler. */
fun interface PendingTask : Runnable
