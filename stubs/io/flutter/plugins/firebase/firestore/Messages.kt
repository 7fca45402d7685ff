// Stand-in for the Firestore Flutter plugin's Pigeon messages (obfuscated names): the app (y), a
// document request (o_2), one batch write (K_2) with its kind (M_2), set options (SetOptionsMessage),
// index-manager requests (B_2), and the replies of its host calls (v_2 and its kinds s_2, t_2, u_2).
// Messages travel as lists in field order, enums by name; a reply is [value] or
// [code, message, details].
package io.flutter.plugins.firebase.firestore

import io.flutter.plugin.common.BasicMessageChannel

class y(@JvmField val a: String) {
    companion object {
        fun fromList(list: List<*>) = y(list[0] as String)
    }
}

/** Merge every field ([a] true) or only the field paths in [b]. */
class SetOptionsMessage(@JvmField val a: Boolean?, @JvmField val b: List<List<String>>?) {
    companion object {
        @Suppress("UNCHECKED_CAST")
        fun fromList(list: List<*>?) = SetOptionsMessage(list?.get(0) as Boolean?, list?.get(1) as List<List<String>>?)
    }
}

/** Path, data, set options, source and server-timestamp behaviour of one document call. */
class o_2(
    @JvmField val a: String,
    @JvmField val b: Map<*, *>?,
    @JvmField val c: SetOptionsMessage,
    @JvmField val d: String?,
    @JvmField val e: String?,
) {
    companion object {
        fun fromList(list: List<*>) = o_2(list[0] as String, list[1] as Map<*, *>?, SetOptionsMessage.fromList(list[2] as List<*>?),
            list[3] as String?, list[4] as String?)
    }
}

enum class M_2 { SET, UPDATE, DELETE_TYPE }

class K_2(@JvmField val a: M_2?, @JvmField val b: String, @JvmField val c: Map<*, *>?, @JvmField val d: SetOptionsMessage) {
    companion object {
        fun fromList(list: List<*>) = K_2((list[0] as String?)?.let { M_2.valueOf(it) }, list[1] as String,
            list[2] as Map<*, *>?, SetOptionsMessage.fromList(list[3] as List<*>?))
    }
}

enum class B_2 { ENABLE_INDEX_AUTO_CREATION, DISABLE_INDEX_AUTO_CREATION, DELETE_ALL_INDEXES }

open class v_2(private val reply: BasicMessageChannel.Reply<Any?>) {
    fun success(result: Any?) = reply.reply(listOf(result))

    fun error(code: String, message: String?, details: Any?) = reply.reply(listOf(code, message, details))
}

class s_2(reply: BasicMessageChannel.Reply<Any?>) : v_2(reply) {
    fun e(result: Any?) = success(result)
}

class t_2(reply: BasicMessageChannel.Reply<Any?>) : v_2(reply) {
    fun d(result: Any?) = success(result)
}

class u_2(reply: BasicMessageChannel.Reply<Any?>) : v_2(reply) {
    fun b(result: Any?) = success(result)
}
