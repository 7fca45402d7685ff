// Stand-in for Firestore's transaction runner: once the update function's task is done the
// transaction is committed (commitAfterUpdate), and the commit's outcome completes the runner's task (completeAfterCommit).
package com.google.firebase.firestore.core

import app.callbacks.CallbackDispatcher
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource

class TransactionRunner {
    val taskSource = TaskCompletionSource<Any?>()

    companion object {
        @JvmStatic
        fun commitAfterUpdate(runner: TransactionRunner, transaction: Transaction, update: Task<*>) {
            if (!update.isSuccessful) {
                runner.taskSource.setException(update.exception ?: Exception("Transaction failed"))
                return
            }
            transaction.commit().addOnCompleteListener(CallbackDispatcher(runner, update, 21))
        }

        @JvmStatic
        fun completeAfterCommit(runner: TransactionRunner, update: Task<*>, commit: Task<*>) {
            if (commit.isSuccessful) runner.taskSource.setResult(update.result)
            else runner.taskSource.setException(commit.exception ?: Exception("Commit failed"))
        }
    }
}
