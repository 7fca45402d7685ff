// Stand-in for the Firestore Flutter plugin's Pigeon messages: the app (FirestorePigeonFirebaseApp), a
// document request (DocumentReferenceRequest), one batch write (PigeonTransactionCommand) with its kind (PigeonTransactionType), set options (SetOptionsMessage),
// index-manager requests (PersistenceCacheIndexManagerRequest), and the replies of its host calls (Result and its kinds s_2, t_2, u_2).
// Messages travel as lists in field order, enums by name; a reply is [value] or
// [code, message, details].
package io.flutter.plugins.firebase.firestore

import io.flutter.plugin.common.BasicMessageChannel

class FirestorePigeonFirebaseApp(@JvmField val appName: String) {
    companion object {
        fun fromList(list: List<*>) = FirestorePigeonFirebaseApp(list[0] as String)
    }
}

/** Merge every field ([merge] true) or only the field paths in [mergeFields]. */
class SetOptionsMessage(@JvmField val merge: Boolean?, @JvmField val mergeFields: List<List<String>>?) {
    companion object {
        @Suppress("UNCHECKED_CAST")
        fun fromList(list: List<*>?) = SetOptionsMessage(list?.get(0) as Boolean?, list?.get(1) as List<List<String>>?)
    }
}

/** Path, data, set options, source and server-timestamp behaviour of one document call. */
class DocumentReferenceRequest(
    @JvmField val path: String,
    @JvmField val data: Map<*, *>?,
    @JvmField val option: SetOptionsMessage,
    @JvmField val source: String?,
    @JvmField val serverTimestampBehavior: String?,
) {
    companion object {
        fun fromList(list: List<*>) = DocumentReferenceRequest(list[0] as String, list[1] as Map<*, *>?, SetOptionsMessage.fromList(list[2] as List<*>?),
            list[3] as String?, list[4] as String?)
    }
}

enum class PigeonTransactionType { SET, UPDATE, DELETE_TYPE }

class PigeonTransactionCommand(@JvmField val type: PigeonTransactionType?, @JvmField val path: String, @JvmField val data: Map<*, *>?, @JvmField val option: SetOptionsMessage) {
    companion object {
        fun fromList(list: List<*>) = PigeonTransactionCommand((list[0] as String?)?.let { PigeonTransactionType.valueOf(it) }, list[1] as String,
            list[2] as Map<*, *>?, SetOptionsMessage.fromList(list[3] as List<*>?))
    }
}

enum class PersistenceCacheIndexManagerRequest { ENABLE_INDEX_AUTO_CREATION, DISABLE_INDEX_AUTO_CREATION, DELETE_ALL_INDEXES }

open class Result(private val reply: BasicMessageChannel.Reply<Any?>) {
    fun success(result: Any?) = reply.reply(listOf(result))

    fun error(code: String, message: String?, details: Any?) = reply.reply(listOf(code, message, details))
}

class s_2(reply: BasicMessageChannel.Reply<Any?>) : Result(reply) {
    fun e(result: Any?) = success(result)
}

class t_2(reply: BasicMessageChannel.Reply<Any?>) : Result(reply) {
    fun d(result: Any?) = success(result)
}

class u_2(reply: BasicMessageChannel.Reply<Any?>) : Result(reply) {
    fun b(result: Any?) = success(result)
}
