// Stand-in for Cloud Firestore's client API (FirebaseFirestore, DocumentReference, DocumentSnapshot,
// WriteBatch, SetOptions, FieldPath, Source, Query, QuerySnapshot, the index manager and
// FirebaseFirestoreException): no server or disk; one instance per app keeps its documents in
// memory in its FirestoreClient, where writes, bundles and named queries meet; write and read
// Tasks are already complete, bundle loads and named-query lookups run on its AsyncQueue.
package com.google.firebase.firestore

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.FirebaseApp
import com.google.firebase.firestore.bundle.BundleReader
import com.google.firebase.firestore.core.FirestoreClient
import com.google.firebase.firestore.core.DeferredTask
import com.google.firebase.firestore.model.mutation.Mutation
import com.google.firebase.firestore.util.AsyncQueue
import org.json.JSONObject

class FirebaseFirestoreException(message: String, val code: Code) : Exception(message) {
    enum class Code { NOT_FOUND }
}

/** A dotted path into a document's nested maps. */
data class FieldPath private constructor(val segments: List<String>) {
    companion object {
        @JvmStatic
        fun of(vararg fieldNames: String) = FieldPath(fieldNames.toList())
    }
}

/** Merge all fields ([fields] null) or only [fields]; without options a set overwrites. */
class SetOptions private constructor(val fields: List<FieldPath>?) {
    companion object {
        @JvmStatic
        fun merge() = SetOptions(null)

        @JvmStatic
        fun mergeFieldPaths(fields: List<FieldPath>) = SetOptions(fields)
    }
}

enum class Source { DEFAULT, SERVER, CACHE }

class DocumentSnapshot(val path: String, private val data: Map<String, Any?>?) {
    enum class ServerTimestampBehavior { NONE, ESTIMATE, PREVIOUS }

    fun exists() = data != null

    /** The stand-in writes no server timestamps, so every behaviour gives the same data. */
    fun getData(behavior: ServerTimestampBehavior): Map<String, Any?>? = data
}

class PersistentCacheIndexManager {
    var autoIndexCreation = false
        private set
    var indexConfiguration: JSONObject? = null
        internal set

    fun enableIndexAutoCreation() {
        autoIndexCreation = true
    }

    fun disableIndexAutoCreation() {
        autoIndexCreation = false
    }

    fun deleteAllIndexes() {
        indexConfiguration = null
    }
}

class DocumentReference internal constructor(private val firestore: FirebaseFirestore, val path: String) {
    fun set(data: Any?): Task<Void> = firestore.batch().set(this, data).commit()

    fun set(data: Any?, options: SetOptions): Task<Void> = firestore.batch().set(this, data, options).commit()

    fun get(source: Source): Task<DocumentSnapshot> = firestore.completed(DocumentSnapshot(path, firestore.read(path)))

    fun update(field: FieldPath, value: Any?, vararg moreFieldsAndValues: Any?): Task<Void> {
        val fields = hashMapOf<Any, Any?>(field to value)
        for (i in moreFieldsAndValues.indices step 2) fields[moreFieldsAndValues[i]!!] = moreFieldsAndValues[i + 1]
        return firestore.batch().update(this, fields).commit()
    }

    fun delete(): Task<Void> = firestore.batch().delete(this).commit()
}

/** Writes queue up and are applied together on commit; if one fails, none is applied. */
class WriteBatch internal constructor(private val firestore: FirebaseFirestore) {
    private val writes = ArrayList<(MutableMap<String, MutableMap<String, Any?>>) -> Unit>()

    fun set(reference: DocumentReference, data: Any?): WriteBatch = apply {
        val fields = toFields(data)
        writes.add { it[reference.path] = HashMap(deepCopy(fields)) }
    }

    fun set(reference: DocumentReference, data: Any?, options: SetOptions): WriteBatch = apply {
        val fields = toFields(data)
        writes.add { documents ->
            val document = documents.getOrPut(reference.path) { HashMap() }
            if (options.fields == null) merge(document, fields)
            else options.fields.forEach { path -> put(document, path, lookup(fields, path)) }
        }
    }

    /** Keys are field names (Strings, which may be dotted) or FieldPaths. */
    fun update(reference: DocumentReference, data: Map<*, *>): WriteBatch = apply {
        val fields = data.mapKeys { (key, _) -> key as? FieldPath ?: FieldPath.of(*(key as String).split('.').toTypedArray()) }
        writes.add { documents ->
            val document = documents[reference.path]
                ?: throw FirebaseFirestoreException("No document to update: ${reference.path}", FirebaseFirestoreException.Code.NOT_FOUND)
            fields.forEach { (path, value) -> put(document, path, value) }
        }
    }

    fun delete(reference: DocumentReference): WriteBatch = apply { writes.add { it.remove(reference.path) } }

    fun commit(): Task<Void> = firestore.commitWrites(writes)

    private fun toFields(data: Any?): Map<String, Any?> {
        require(data is Map<*, *>) { "Document data must be a map" }
        @Suppress("UNCHECKED_CAST")
        return data as Map<String, Any?>
    }

    private fun merge(into: MutableMap<String, Any?>, from: Map<String, Any?>) {
        for ((key, value) in from) {
            val current = into[key]
            @Suppress("UNCHECKED_CAST")
            if (value is Map<*, *> && current is MutableMap<*, *>) merge(current as MutableMap<String, Any?>, value as Map<String, Any?>)
            else into[key] = deepCopy(value)
        }
    }

    private fun lookup(fields: Map<String, Any?>, path: FieldPath): Any? =
        path.segments.fold(fields as Any?) { node, segment -> (node as? Map<*, *>)?.get(segment) }

    @Suppress("UNCHECKED_CAST")
    private fun put(document: MutableMap<String, Any?>, path: FieldPath, value: Any?) {
        var node = document
        for (segment in path.segments.dropLast(1)) {
            node = node[segment] as? MutableMap<String, Any?> ?: HashMap<String, Any?>().also { node[segment] = it }
        }
        node[path.segments.last()] = deepCopy(value)
    }
}

@Suppress("UNCHECKED_CAST")
private fun <T> deepCopy(value: T): T = when (value) {
    is Map<*, *> -> HashMap(value.mapValues { deepCopy(it.value) }) as T
    is List<*> -> value.map { deepCopy(it) } as T
    else -> value
}

/** A query the app got from a loaded bundle by its name. */
class Query internal constructor(private val firestore: FirebaseFirestore, private val query: com.google.firebase.firestore.core.Query) {
    fun get(source: Source): Task<QuerySnapshot> =
        firestore.completed(QuerySnapshot(firestore.client.run(query).map { DocumentSnapshot(it.first, deepCopy(it.second)) }))
}

class QuerySnapshot(val documents: List<DocumentSnapshot>)

class FirebaseFirestore private constructor() {
    internal val client = FirestoreClient()
    private val queue = AsyncQueue()

    val persistentCacheIndexManager: PersistentCacheIndexManager? = PersistentCacheIndexManager()

    /** A document path has an even number of segments, e.g. "users/ann". */
    fun document(path: String): DocumentReference {
        val segments = path.split('/')
        if (segments.size % 2 != 0 || segments.any { it.isEmpty() }) {
            throw IllegalArgumentException("Invalid document reference. Document references must have an even number of segments, but $path has ${segments.size}")
        }
        return DocumentReference(this, path)
    }

    fun batch() = WriteBatch(this)

    /** The configuration is JSON; one that does not parse throws before anything changes. */
    fun setIndexConfiguration(json: String): Task<Void> {
        val configuration = try {
            JSONObject(json)
        } catch (e: Exception) {
            throw IllegalArgumentException("Failed to parse index configuration", e)
        }
        persistentCacheIndexManager!!.indexConfiguration = configuration
        return TaskCompletionSource<Void>().apply { setResult(null) }.task
    }

    fun loadBundle(bundle: ByteArray): LoadBundleTask = LoadBundleTask().also { queue.enqueue(DeferredTask(client, 0, BundleReader(bundle), it)) }

    /** Null when no loaded bundle named a query [name]. */
    fun getNamedQuery(name: String): Task<Query?> {
        val found = TaskCompletionSource<com.google.firebase.firestore.core.Query>()
        queue.enqueue(DeferredTask(client, 2, name, found))
        val result = TaskCompletionSource<Query?>()
        found.task.addOnCompleteListener { result.setResult(it.result?.let { query -> Query(this, query) }) }
        return result.task
    }

    internal fun read(path: String): Map<String, Any?>? = synchronized(client) { client.documents[path]?.let { deepCopy(it) } }

    /** The writes run on a copy; only if all succeed do the changed documents go to the client as mutations. */
    internal fun commitWrites(writes: List<(MutableMap<String, MutableMap<String, Any?>>) -> Unit>): Task<Void> {
        val done = TaskCompletionSource<Void>()
        synchronized(client) {
            val documents = client.documents
            val staged = deepCopy(documents)
            try {
                writes.forEach { it(staged) }
            } catch (e: FirebaseFirestoreException) {
                return TaskCompletionSource<Void>().apply { setException(e) }.task
            }
            val changed = (documents.keys + staged.keys).filter { documents[it] != staged[it] }
            DeferredTask(client, 1, changed.map { Mutation(it, staged[it]) }, done).run()
        }
        return done.task
    }

    internal fun <T> completed(value: T): Task<T> = TaskCompletionSource<T>().apply { setResult(value) }.task

    companion object {
        private val instances = HashMap<String, FirebaseFirestore>()

        @JvmStatic
        fun getInstance(app: FirebaseApp): FirebaseFirestore =
            synchronized(instances) { instances.getOrPut(app.name) { FirebaseFirestore() } }
    }
}
