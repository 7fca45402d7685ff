/*
 * Sends the Firestore plugin's host calls over the engine's messenger with the standard codec,
 * then checks both the replies and the store's contents. Every message is a list whose first entry
 * is the app descriptor, a one-element list holding the app's name, followed by the method's own
 * arguments. Replies are lists: [null] or [value] on success, and starting with
 * "firebase_firestore" on failure, with a details map carrying a code. The tests cover document
 * writes and reads, merge rules for set, atomic batches, index settings and bundle loading. Bundle
 * loading answers on an event channel that must be listened to before anything loads.
 */
package com.google.firebase.firestore.core

import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import com.google.firebase.firestore.FirebaseFirestore
import com.tortenix.mx.MainActivity
import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.StandardMessageCodec
import io.flutter.plugins.firebase.firestore.FlutterFirebaseFirestorePlugin
import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.concurrent.CountDownLatch
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** Sends the Firestore plugin's host calls as the Dart side does, on the engine's messenger. */
@RunWith(RobolectricTestRunner::class)
class FirestoreHostCallsTest {
	private lateinit var activity: MainActivity
	private lateinit var app: List<String>
	private lateinit var firestore: FirebaseFirestore

	@Before
	fun start() {
		activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
		// A name unique to each run keeps FirebaseApp from rejecting a second app of the same
		// name, so each test gets its own Firestore instance.
		val firebaseApp = FirebaseApp.initializeApp(activity, FirebaseOptions("key", "1:app", "project"), "fs-" + System.nanoTime())
		app = listOf(firebaseApp.name)
		firestore = FirebaseFirestore.getInstance(firebaseApp)
	}

	private fun call(method: String, vararg args: Any?): List<*> {
		var reply: Any? = null
		val done = CountDownLatch(1)
		BasicMessageChannel(activity.flutterEngine.dartExecutor, FlutterFirebaseFirestorePlugin.PREFIX + method, StandardMessageCodec(), null)
			.send(listOf(app, *args)) { reply = it; done.countDown() }
		// The reply can arrive on another thread, so the latch waits up to 5 seconds, and the
		// assertion fails the test on a timeout instead of reading a stale null.
		assertTrue(done.await(5, TimeUnit.SECONDS))
		return reply as List<*>
	}

	/**
	 * The order is path, then data, then the set options as [merge, mergeFields], then two fixed
	 * option strings shared by every request.
	 */
	private fun request(path: String, data: Map<String, Any?>? = null, merge: Boolean? = null, fields: List<List<String>>? = null) =
		listOf(path, data, listOf(merge, fields), "serverAndCache", "none")

	/**
	 * Returns only the snapshot's data map, which is null for a missing document.
	 */
	private fun get(path: String) = (call("documentReferenceGet", request(path))[0] as Map<*, *>)["data"]

	@Test
	fun documentSetGetUpdateDelete() {
		assertEquals(listOf(null), call("documentReferenceSet", request("users/ann", mapOf("age" to 30L, "tags" to listOf("a")))))
		assertEquals(listOf(mapOf("path" to "users/ann", "data" to mapOf("age" to 30L, "tags" to listOf("a")))),
			call("documentReferenceGet", request("users/ann")))
		// Update merges into the stored fields: age changes to 31, city is added and tags stays as
		// it was.
		assertEquals(listOf(null), call("documentReferenceUpdate", request("users/ann", mapOf("age" to 31L, "city" to "Oslo"))))
		assertEquals(mapOf("age" to 31L, "tags" to listOf("a"), "city" to "Oslo"), get("users/ann"))
		assertEquals(listOf(null), call("documentReferenceDelete", request("users/ann")))
		assertNull(get("users/ann"))
	}

	@Test
	fun setMergeTakesPrecedenceOverMergeFieldsAndPlainSetOverwrites() {
		call("documentReferenceSet", request("c/d", mapOf("a" to 1L, "b" to 2L)))
		// With merge true the mergeFields list does not restrict the write, so both a and c are
		// written and b is kept.
		call("documentReferenceSet", request("c/d", mapOf("a" to 5L, "c" to 3L), merge = true, fields = listOf(listOf("c"))))
		assertEquals(mapOf("a" to 5L, "b" to 2L, "c" to 3L), get("c/d"))
		// With only mergeFields given, just b changes to 9, and a keeps 5 even though the data has
		// 9.
		call("documentReferenceSet", request("c/d", mapOf("a" to 9L, "b" to 9L), fields = listOf(listOf("b"))))
		assertEquals(mapOf("a" to 5L, "b" to 9L, "c" to 3L), get("c/d"))
		// A plain set replaces the whole document, dropping a, b and c.
		call("documentReferenceSet", request("c/d", mapOf("z" to 0L)))
		assertEquals(mapOf("z" to 0L), get("c/d"))
	}

	@Test
	fun failuresReplyWithFirestoreErrorAndWriteNothing() {
		val missing = call("documentReferenceUpdate", request("users/none", mapOf("a" to 1L)))
		assertEquals("firebase_firestore", missing[0])
		assertEquals("not-found", (missing[2] as Map<*, *>)["code"])
		assertEquals("unknown", (call("documentReferenceUpdate", request("users/none", mapOf<String, Any?>()))[2] as Map<*, *>)["code"])
		// "users" has a single path segment and names a collection, not a document, so set fails.
		assertEquals("firebase_firestore", call("documentReferenceSet", request("users", mapOf("a" to 1L)))[0])

		val setThenMissingUpdate = listOf(listOf("SET", "users/bob", mapOf("a" to 1L), null), listOf("UPDATE", "users/none", mapOf("a" to 1L), null))
		// The batch is atomic: the failing update also discards the earlier set, so users/bob is
		// never created, as the last assertion checks.
		assertEquals("not-found", (call("writeBatchCommit", setThenMissingUpdate)[2] as Map<*, *>)["code"])
		val setThenNullData = listOf(listOf("SET", "users/bob", mapOf("a" to 1L), null), listOf("SET", "users/eve", null, null))
		assertEquals("firebase_firestore", call("writeBatchCommit", setThenNullData)[0])
		assertNull(get("users/bob"))
	}

	@Test
	fun batchCommitAppliesAllWrites() {
		call("documentReferenceSet", request("users/old", mapOf("a" to 1L)))
		// Each write is [type, path, data, options]; both writes to users/bob combine, and
		// users/old is deleted.
		val writes = listOf(listOf("SET", "users/bob", mapOf("a" to 1L), listOf(null, null)), listOf("UPDATE", "users/bob", mapOf("b" to 2L), null),
			listOf("DELETE_TYPE", "users/old", null, null))
		assertEquals(listOf(null), call("writeBatchCommit", writes))
		assertEquals(mapOf("a" to 1L, "b" to 2L), get("users/bob"))
		assertNull(get("users/old"))
	}

	@Test
	fun indexConfigurationAndIndexManagerRequests() {
		val manager = firestore.persistentCacheIndexManager!!
		assertEquals(listOf(null), call("setIndexConfiguration", """{"indexes":[]}"""))
		assertEquals(0, manager.indexConfiguration!!.getJSONArray("indexes").length())
		// Malformed JSON replies with an error instead of changing the configuration.
		assertEquals("firebase_firestore", call("setIndexConfiguration", "{not json")[0])
		assertEquals(listOf(null), call("persistenceCacheIndexManagerRequest", "ENABLE_INDEX_AUTO_CREATION"))
		assertTrue(manager.autoIndexCreation)
		call("persistenceCacheIndexManagerRequest", "DELETE_ALL_INDEXES")
		assertNull(manager.indexConfiguration)
	}

	/** Loads [bundle] as Dart does: the host call names an event channel, and a listen on it starts the load. */
	private fun loadBundle(bundle: ByteArray): List<Any?> {
		// The host call returns only the event channel name; nothing loads until a listen arrives
		// on it.
		val name = call("loadBundle", bundle)[0] as String
		val events = LinkedBlockingQueue<Any>()
		val messenger = activity.flutterEngine.dartExecutor
		// A null message marks the end of the stream and is queued as "end"; each event is
		// acknowledged with an empty reply.
		messenger.setMessageHandler("$name/events") { message, reply ->
			// An event is an envelope: byte 0 then the value, or byte 1 then code, message, details.
			events.add(message?.let { object : StandardMessageCodec() { val v = List(if (it.get() == 0.toByte()) 1 else 3) { _ -> readValue(it) } }.v } ?: "end")
			reply.reply(null)
		}
		// The listen request is a method envelope written with the standard codec: the method
		// name, then a null argument.
		val listen = ByteArrayOutputStream().also { object : StandardMessageCodec() { init { writeValue(it, "listen"); writeValue(it, null) } } }
		messenger.send(name, ByteBuffer.wrap(listen.toByteArray()).order(ByteOrder.nativeOrder()))
		val first = events.poll(5, TimeUnit.SECONDS)!!
		// A one-element success envelope is the progress event and is paired with the next one,
		// the end marker; an error envelope has three entries and is returned on its own.
		return if (first is List<*> && first.size == 1) listOf(first, events.poll(5, TimeUnit.SECONDS)) else listOf(first)
	}

	@Test
	fun bundleLoadsAndItsNamedQueryReadsTheStore() {
		// Each element is prefixed by its byte length in decimal, the framing the bundle reader
		// parses; the metadata declares two documents.
		val docs = "projects/project/databases/(default)/documents"
		val bundle = listOf(
			"""{"metadata":{"id":"b1","totalDocuments":2}}""",
			"""{"namedQuery":{"name":"users","bundledQuery":{"parent":"$docs","structuredQuery":{"from":[{"collectionId":"users"}]}}}}""",
			"""{"documentMetadata":{"name":"$docs/users/ann","exists":true}}""",
			"""{"document":{"name":"$docs/users/ann","fields":{"age":{"integerValue":"30"},"tags":{"arrayValue":{"values":[{"stringValue":"a"}]}}}}}""",
			"""{"document":{"name":"$docs/users/bob","fields":{"home":{"mapValue":{"fields":{"city":{"stringValue":"Oslo"}}}}}}}""",
		).joinToString("") { it.toByteArray().size.toString() + it }.toByteArray()
		val (progress, end) = loadBundle(bundle)
		// Progress is expected to report success, two documents loaded, and totalBytes equal to
		// the whole bundle's length.
		assertEquals(listOf("success", 2, bundle.size.toLong()),
			((progress as List<*>)[0] as Map<*, *>).let { listOf(it["taskState"], it["documentsLoaded"], it["totalBytes"]) })
		assertEquals("end", end)
		// users/cy is written after the load, yet the named query returns it alongside the bundled
		// documents, because the query runs against the store, not only against the bundle's
		// contents.
		call("documentReferenceSet", request("users/cy", mapOf("age" to 5L)))
		val snapshot = call("namedQueryGet", "users", listOf("serverAndCache", "none"))[0] as Map<*, *>
		assertEquals(listOf("users/ann", "users/bob", "users/cy"), (snapshot["documents"] as List<*>).map { (it as Map<*, *>)["path"] })
		assertEquals(mapOf("age" to 30L, "tags" to listOf("a")), get("users/ann"))
		assertEquals(mapOf("home" to mapOf("city" to "Oslo")), get("users/bob"))
		assertEquals("firebase_firestore", call("namedQueryGet", "nobody", listOf(null, null))[0])
		// Input that is not a valid bundle reaches the event channel as an error envelope, not as
		// a failed host call.
		assertEquals("firebase_firestore", (loadBundle("12{not a bundle".toByteArray())[0] as List<*>)[0])
	}
}
