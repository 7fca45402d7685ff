package app.mainthread

import kotlinx.coroutines.CoroutineDispatcher

/** A coroutine dispatcher onto a looper's thread (the main thread's, as a rule). */
abstract class MainThreadEvent : CoroutineDispatcher()
