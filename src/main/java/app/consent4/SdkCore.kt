package app.consent4

import android.util.Log
import app.errors.SessionEvent

/** The SDK's core services: its error reporter, which logs each session error. */
class SdkCore {
    fun errorReporter() = ErrorReporter

    object ErrorReporter {
        fun report(event: SessionEvent) {
            Log.e("ConsentSdk", event.error.message, event.error)
        }
    }
}
