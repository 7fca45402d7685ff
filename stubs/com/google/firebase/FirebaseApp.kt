// Stand-in for Firebase's app registry (FirebaseApp, FirebaseOptions): named apps and their
// options, kept in process; no Google services behind them.
package com.google.firebase

import android.content.Context

class FirebaseOptions(val apiKey: String, val applicationId: String, val projectId: String?)

class FirebaseApp private constructor(val name: String, val options: FirebaseOptions) {
    var isDataCollectionDefaultEnabled: Boolean = true

    companion object {
        private val apps = HashMap<String, FirebaseApp>()

        /** An app is created once per name; later calls return it. */
        @JvmStatic
        fun initializeApp(context: Context, options: FirebaseOptions, name: String): FirebaseApp =
            synchronized(apps) { apps.getOrPut(name) { FirebaseApp(name, options) } }

        @JvmStatic
        fun getInstance(name: String): FirebaseApp =
            synchronized(apps) { apps[name] } ?: throw IllegalStateException("FirebaseApp with name $name doesn't exist.")
    }
}
