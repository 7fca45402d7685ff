// Stand-in for Firestore's transaction: no server; the writes it was given are applied on commit.
package com.google.firebase.firestore.core

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class Transaction(private val apply: () -> Unit = {}) {
    var committed = false
        private set

    fun commit(): Task<Any?> {
        check(!committed) { "A transaction object can only be used once." }
        committed = true
        apply()
        return Tasks.forResult(null)
    }
}
