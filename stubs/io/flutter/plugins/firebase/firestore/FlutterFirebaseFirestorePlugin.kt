// Stand-in for the Firestore Flutter plugin: answers the host calls on its Pigeon
// channels by running the Firestore core's deferred tasks on a background executor, since they
// block on the stand-in Firestore's tasks; bundle loads report on an event channel of their own.
package io.flutter.plugins.firebase.firestore

import com.google.android.gms.tasks.Tasks
import com.google.firebase.FirebaseApp
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.core.DeferredTask
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.StandardMessageCodec
import app.util.FirestoreErrors.ErrorReporter
import converters.FirestoreParsers
import java.util.UUID
import java.util.concurrent.Executors

class FlutterFirebaseFirestorePlugin : FlutterPlugin {
    private val executor = Executors.newCachedThreadPool()
    private val channels = ArrayList<String>()

    /**
     * Only these nine host methods get a handler here; Flutter's plugin sets up every
     * FirebaseFirestoreHostApi method, so calls to any other method find no handler on their
     * channel.
     */
    override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        answer(binding, "documentReferenceSet") { args, reply -> DeferredTask(FirestorePigeonFirebaseApp.fromList(args[0] as List<*>), 10, DocumentReferenceRequest.fromList(args[1] as List<*>), s_2(reply)) }
        answer(binding, "documentReferenceGet") { args, reply -> DeferredTask(DocumentReferenceRequest.fromList(args[1] as List<*>), 11, FirestorePigeonFirebaseApp.fromList(args[0] as List<*>), u_2(reply)) }
        answer(binding, "documentReferenceUpdate") { args, reply -> DeferredTask(FirestorePigeonFirebaseApp.fromList(args[0] as List<*>), 14, DocumentReferenceRequest.fromList(args[1] as List<*>), t_2(reply)) }
        answer(binding, "documentReferenceDelete") { args, reply -> DeferredTask(FirestorePigeonFirebaseApp.fromList(args[0] as List<*>), 9, DocumentReferenceRequest.fromList(args[1] as List<*>), Result(reply)) }
        answer(binding, "writeBatchCommit") { args, reply ->
            DeferredTask(FirestorePigeonFirebaseApp.fromList(args[0] as List<*>), 12, (args[1] as List<*>).map { PigeonTransactionCommand.fromList(it as List<*>) }, s_2(reply))
        }
        answer(binding, "setIndexConfiguration") { args, reply -> DeferredTask(FirestorePigeonFirebaseApp.fromList(args[0] as List<*>), 8, args[1] as String, u_2(reply)) }
        answer(binding, "persistenceCacheIndexManagerRequest") { args, reply ->
            DeferredTask(FirestorePigeonFirebaseApp.fromList(args[0] as List<*>), 13, PersistenceCacheIndexManagerRequest.valueOf(args[1] as String), t_2(reply))
        }
        answer(binding, "loadBundle") { args, reply -> Runnable { Result(reply).success(loadBundle(binding, getFirestoreFromPigeon(FirestorePigeonFirebaseApp.fromList(args[0] as List<*>)), args[1] as ByteArray)) } }
        answer(binding, "namedQueryGet") { args, reply -> Runnable { namedQueryGet(FirestorePigeonFirebaseApp.fromList(args[0] as List<*>), args[1] as String, args[2] as List<*>, Result(reply)) } }
    }

    private fun answer(binding: FlutterPlugin.FlutterPluginBinding, method: String, task: (List<*>, BasicMessageChannel.Reply<Any?>) -> Runnable) {
        val name = PREFIX + method
        channels.add(name)
        BasicMessageChannel(binding.binaryMessenger, name, StandardMessageCodec(), null)
            .setMessageHandler { message, reply -> executor.execute(task(message as List<*>, reply)) }
    }

    /**
     * Names the bundle's event channel: a "listen" call on it loads the bundle, and its progress
     * (then an empty message as the end) or its error go to Dart on the name + "/events".
     */
    private fun loadBundle(binding: FlutterPlugin.FlutterPluginBinding, firestore: FirebaseFirestore, bundle: ByteArray): String {
        val name = "plugins.flutter.io/firebase_firestore/loadBundle/" + UUID.randomUUID()
        val messenger = binding.binaryMessenger
        val codec = channel.StandardCodec.INSTANCE
        channels.add(name)
        messenger.setMessageHandler(name) { message, reply ->
            val listen = codec.decodeCall(message).method == "listen"
            reply.reply(codec.encodeSuccess(null))
            // Only the finished task's progress is sent, then the end of the stream; Flutter's
            // plugin also sends each progress update while the bundle is loading.
            if (listen) firestore.loadBundle(bundle).source.task.addOnCompleteListener { task ->
                if (task.isSuccessful) {
                    val progress = task.result
                    messenger.send("$name/events", codec.encodeSuccess(mapOf("bytesLoaded" to progress.bytesLoaded,
                        "documentsLoaded" to progress.documentsLoaded, "totalBytes" to progress.totalBytes,
                        "totalDocuments" to progress.totalDocuments, "taskState" to progress.taskState.name.lowercase())))
                    messenger.send("$name/events", null)
                } else {
                    messenger.send("$name/events", codec.encodeError("firebase_firestore", task.exception?.message, null))
                }
            }
        }
        return name
    }

    /** Options are [source, serverTimestampBehavior]; the answer is {documents: [{path, data}]}. */
    private fun namedQueryGet(app: FirestorePigeonFirebaseApp, name: String, options: List<*>, result: Result) {
        try {
            val query = Tasks.await(getFirestoreFromPigeon(app).getNamedQuery(name))
                ?: throw NullPointerException("Named query has not been found. Please check it has been loaded properly via loadBundle().")
            val snapshot = Tasks.await(query.get(FirestoreParsers.toSource(options[0] as String?)))
            val behavior = FirestoreParsers.toServerTimestampBehavior(options[1] as String?)
            // The answer holds only the documents; Flutter's plugin answers with a full query
            // snapshot that also carries the document changes and the snapshot metadata.
            result.success(mapOf("documents" to snapshot.documents.map { FirestoreParsers.toSnapshotMap(it, behavior) }))
        } catch (e: Exception) {
            ErrorReporter.sendError(result, e)
        }
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        channels.forEach { binding.binaryMessenger.setMessageHandler(it, null) }
        channels.clear()
    }

    companion object {
        const val PREFIX = "dev.flutter.pigeon.cloud_firestore_platform_interface.FirebaseFirestoreHostApi."

        /** Firestore instances by app name. */
        @JvmField
        val firestoreInstanceCache = HashMap<String, FirebaseFirestore>()

        /**
         * Instances are keyed by app name alone and get none of the Pigeon app's settings;
         * Flutter's plugin also takes the database id and applies those settings when it first
         * makes an instance.
         */
        @JvmStatic
        fun getFirestoreFromPigeon(app: FirestorePigeonFirebaseApp): FirebaseFirestore =
            synchronized(firestoreInstanceCache) { firestoreInstanceCache.getOrPut(app.appName) { FirebaseFirestore.getInstance(FirebaseApp.getInstance(app.appName)) } }
    }
}
