package app.bridge2

import com.google.firebase.firestore.remote.StateChangeCallback
import java.util.concurrent.Executor

/** Runs [task] on [executor] when the watched state changes. */
class StateListener(@JvmField val task: StateChangeCallback, @JvmField val executor: Executor)
