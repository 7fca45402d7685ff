package coroutine

import kotlin.coroutines.Continuation

/** A coroutine that is also the continuation its body completes. */
abstract class BaseCoroutine<T> : Continuation<T>
