// Stand-in for the Firestore Flutter plugin's context-bound factory: makes a value for a Context.
package io.flutter.plugins.firebase.firestore

import android.content.Context

fun interface q_2 {
    fun b(context: Context): Any?
}
