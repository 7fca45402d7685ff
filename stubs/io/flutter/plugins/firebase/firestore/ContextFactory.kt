// Stand-in for the Firestore Flutter plugin's context-bound factory: makes a value for a Context.
package io.flutter.plugins.firebase.firestore

import android.content.Context

fun interface ContextFactory {
    fun create(context: Context): Any?
}
