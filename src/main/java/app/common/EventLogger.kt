package app.common

import android.content.Context
import android.os.Bundle
import android.util.Log

/** Logs an app event with its parameters, for the app [context] (and access token, when given). */
class EventLogger(private val context: Context, private val accessToken: String?) {
    fun logEvent(name: String, parameters: Bundle?) {
        Log.i("AppEvents", "${context.packageName} $name $parameters")
    }
}
