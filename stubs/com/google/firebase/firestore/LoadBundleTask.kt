// Stand-in for Firestore's LoadBundleTask: the progress of a bundle load.
package com.google.firebase.firestore

import com.google.android.gms.tasks.TaskCompletionSource

/** Completes with the number of named queries loaded. */
class LoadBundleTask {
    val source = TaskCompletionSource<Int>()
}
