package coroutine

import app.jobs.FutureSource

/** A value computed later; it tells the callback given to onCompletion once it is done. */
interface DeferredResult<T> : FutureSource
