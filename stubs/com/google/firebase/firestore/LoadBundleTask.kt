// Stand-in for Firestore's LoadBundleTask and its progress: a bundle load's outcome.
package com.google.firebase.firestore

import com.google.android.gms.tasks.TaskCompletionSource

class LoadBundleTaskProgress(
    val documentsLoaded: Int,
    val totalDocuments: Int,
    val bytesLoaded: Long,
    val totalBytes: Long,
    val taskState: TaskState,
) {
    enum class TaskState { ERROR, RUNNING, SUCCESS }
}

/** Completes with the final progress, or fails with why the bundle did not load. */
class LoadBundleTask {
    val source = TaskCompletionSource<LoadBundleTaskProgress>()
}
