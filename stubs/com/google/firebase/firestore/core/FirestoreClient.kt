// Stand-in for Firestore's internal client core (FirestoreClient, Query): the deferred steps that
// the core's task classes run (bundle load, writes, named-query lookup, user change) on the one
// in-memory store of documents that FirebaseFirestore reads and writes.
package com.google.firebase.firestore.core

import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.firestore.LoadBundleTask
import com.google.firebase.firestore.LoadBundleTaskProgress
import com.google.firebase.firestore.auth.User
import com.google.firebase.firestore.bundle.BundleReader
import com.google.firebase.firestore.model.mutation.Mutation
import com.google.firebase.firestore.util.AsyncQueue
import java.util.concurrent.atomic.AtomicBoolean

/** The documents directly under [collection], in path order, at most [limit] of them. */
class Query(val name: String, val collection: String, val limit: Int?)

class FirestoreClient {
    private val namedQueries = HashMap<String, Query>()

    /** Documents by path; guarded by the client. */
    val documents = HashMap<String, MutableMap<String, Any?>>()
    var user: User? = null

    /** The documents [query] matches, read under the client's lock. */
    fun run(query: Query): List<Pair<String, Map<String, Any?>>> = synchronized(this) {
        val matches = documents.keys.filter { it.substringBeforeLast('/') == query.collection }.sorted()
        matches.take(query.limit ?: matches.size).map { it to HashMap(documents[it]!!) }
    }

    companion object {
        /** The bundle's documents join the store (a missing one removes it) and its queries are named. */
        @JvmStatic
        fun loadBundle(client: FirestoreClient, reader: BundleReader, task: LoadBundleTask) {
            val parsed = try {
                reader.read()
            } catch (e: Exception) {
                task.source.setException(e)
                return
            }
            synchronized(client) {
                applyMutations(client, parsed.documents.map { Mutation(it.key, it.value) }, TaskCompletionSource())
                parsed.queries.forEach { client.namedQueries[it.name] = it }
            }
            task.source.setResult(LoadBundleTaskProgress(parsed.documents.size, parsed.documents.size, reader.bytes.size.toLong(),
                reader.bytes.size.toLong(), LoadBundleTaskProgress.TaskState.SUCCESS))
        }

        /** Each mutation replaces its document, or deletes it when it has no data. */
        @JvmStatic
        fun applyMutations(client: FirestoreClient, mutations: List<Mutation>, result: TaskCompletionSource<Void>) {
            synchronized(client) {
                for (mutation in mutations) {
                    if (mutation.data == null) client.documents.remove(mutation.path) else client.documents[mutation.path] = HashMap(mutation.data)
                }
            }
            result.setResult(null)
        }

        /** A name that no loaded bundle holds gives a null query. */
        @JvmStatic
        fun findNamedQuery(client: FirestoreClient, name: String, result: TaskCompletionSource<Query>) {
            result.setResult(synchronized(client) { client.namedQueries[name] })
        }

        /** The first user starts the client and completes [started]'s task; later ones only switch user. */
        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun changeUser(client: FirestoreClient, started: AtomicBoolean, result: TaskCompletionSource<*>, queue: AsyncQueue, user: User) {
            val first = started.compareAndSet(false, true)
            queue.enqueue {
                synchronized(client) { client.user = user }
                if (first) (result as TaskCompletionSource<Any?>).setResult(null)
            }
        }
    }
}
