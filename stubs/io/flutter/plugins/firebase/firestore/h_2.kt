// Stand-in for the Firestore Flutter plugin (obfuscated h_2): answers the host calls on its Pigeon
// channels by running the Firestore core's deferred tasks on a background executor, since they
// block on the stand-in Firestore's tasks.
package io.flutter.plugins.firebase.firestore

import com.google.firebase.FirebaseApp
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.core.a
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.StandardMessageCodec
import java.util.concurrent.Executors

class h_2 : FlutterPlugin {
    private val executor = Executors.newCachedThreadPool()
    private val channels = ArrayList<String>()

    override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        answer(binding, "documentReferenceSet") { args, reply -> a(y.fromList(args[0] as List<*>), 10, o_2.fromList(args[1] as List<*>), s_2(reply)) }
        answer(binding, "documentReferenceGet") { args, reply -> a(o_2.fromList(args[1] as List<*>), 11, y.fromList(args[0] as List<*>), u_2(reply)) }
        answer(binding, "documentReferenceUpdate") { args, reply -> a(y.fromList(args[0] as List<*>), 14, o_2.fromList(args[1] as List<*>), t_2(reply)) }
        answer(binding, "documentReferenceDelete") { args, reply -> a(y.fromList(args[0] as List<*>), 9, o_2.fromList(args[1] as List<*>), v_2(reply)) }
        answer(binding, "writeBatchCommit") { args, reply ->
            a(y.fromList(args[0] as List<*>), 12, (args[1] as List<*>).map { K_2.fromList(it as List<*>) }, s_2(reply))
        }
        answer(binding, "setIndexConfiguration") { args, reply -> a(y.fromList(args[0] as List<*>), 8, args[1] as String, u_2(reply)) }
        answer(binding, "persistenceCacheIndexManagerRequest") { args, reply ->
            a(y.fromList(args[0] as List<*>), 13, B_2.valueOf(args[1] as String), t_2(reply))
        }
    }

    private fun answer(binding: FlutterPlugin.FlutterPluginBinding, method: String, task: (List<*>, BasicMessageChannel.Reply<Any?>) -> Runnable) {
        val name = PREFIX + method
        channels.add(name)
        BasicMessageChannel(binding.binaryMessenger, name, StandardMessageCodec(), null)
            .setMessageHandler { message, reply -> executor.execute(task(message as List<*>, reply)) }
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        channels.forEach { binding.binaryMessenger.setMessageHandler(it, null) }
        channels.clear()
    }

    companion object {
        const val PREFIX = "dev.flutter.pigeon.cloud_firestore_platform_interface.FirebaseFirestoreHostApi."

        /** Firestore instances by app name. */
        @JvmField
        val h = HashMap<String, FirebaseFirestore>()

        @JvmStatic
        fun c(app: y): FirebaseFirestore =
            synchronized(h) { h.getOrPut(app.a) { FirebaseFirestore.getInstance(FirebaseApp.getInstance(app.a)) } }
    }
}
