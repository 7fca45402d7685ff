// Stand-in for FlutterFire core's plugin registry: the constants each FlutterFire plugin gives an
// app at start; the plugin stand-ins here give none.
package io.flutter.plugins.firebase.core

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.FirebaseApp

object FlutterFirebasePluginRegistry {
    @JvmStatic
    fun getPluginConstantsForFirebaseApp(app: FirebaseApp): Task<Map<String, Any?>> = Tasks.forResult(HashMap())
}
