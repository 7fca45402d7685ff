// Stand-in for Firestore's internal client core (FirestoreClient, Query): the deferred steps that
// the core's task classes run (bundle load, writes, named-query lookup, user change), kept in memory.
package com.google.firebase.firestore.core

import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.firestore.LoadBundleTask
import com.google.firebase.firestore.auth.User
import com.google.firebase.firestore.bundle.BundleReader
import com.google.firebase.firestore.model.mutation.Mutation
import com.google.firebase.firestore.util.AsyncQueue
import java.util.concurrent.atomic.AtomicBoolean

class Query(val name: String)

class FirestoreClient {
    private val namedQueries = HashMap<String, Query>()
    val writes = ArrayList<Mutation>()
    var user: User? = null

    companion object {
        @JvmStatic
        fun c(client: FirestoreClient, reader: BundleReader, task: LoadBundleTask) {
            synchronized(client) { reader.queries.forEach { client.namedQueries[it.name] = it } }
            task.source.setResult(reader.queries.size)
        }

        @JvmStatic
        fun e(client: FirestoreClient, mutations: List<Mutation>, result: TaskCompletionSource<Void>) {
            synchronized(client) { client.writes.addAll(mutations) }
            result.setResult(null)
        }

        /** A name that no loaded bundle holds gives a null query. */
        @JvmStatic
        fun i(client: FirestoreClient, name: String, result: TaskCompletionSource<Query>) {
            result.setResult(synchronized(client) { client.namedQueries[name] })
        }

        /** The first user starts the client and completes [started]'s task; later ones only switch user. */
        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun a(client: FirestoreClient, started: AtomicBoolean, result: TaskCompletionSource<*>, queue: AsyncQueue, user: User) {
            val first = started.compareAndSet(false, true)
            queue.enqueue {
                synchronized(client) { client.user = user }
                if (first) (result as TaskCompletionSource<Any?>).setResult(null)
            }
        }
    }
}
