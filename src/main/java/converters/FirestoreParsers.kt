package converters

import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.FieldPath
import com.google.firebase.firestore.Source

/** Turns the Firestore plugin's message values into Firestore's types and back. */
object FirestoreParsers {
	@JvmStatic
	fun toFieldPaths(paths: List<List<String>>): List<FieldPath> = paths.map { FieldPath.of(*it.toTypedArray()) }

	/** "server" and "cache" pick those sources; anything else, including null, is the default. */
	@JvmStatic
	fun toSource(source: String?): Source = when (source) {
		"server" -> Source.SERVER
		"cache" -> Source.CACHE
		else -> Source.DEFAULT
	}

	/** "estimate" and "previous" pick those behaviours; anything else is none. */
	@JvmStatic
	fun toServerTimestampBehavior(behavior: String?): DocumentSnapshot.ServerTimestampBehavior = when (behavior) {
		"estimate" -> DocumentSnapshot.ServerTimestampBehavior.ESTIMATE
		"previous" -> DocumentSnapshot.ServerTimestampBehavior.PREVIOUS
		else -> DocumentSnapshot.ServerTimestampBehavior.NONE
	}

	/** The path and data of [snapshot]; data is null when no document exists there. */
	@JvmStatic
	fun toSnapshotMap(snapshot: DocumentSnapshot, behavior: DocumentSnapshot.ServerTimestampBehavior): Map<String, Any?> =
		mapOf("path" to snapshot.path, "data" to snapshot.getData(behavior))
}
