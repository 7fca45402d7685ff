// Stand-in for Sentry Flutter's replay recorder: keeps the cache directory and recorder config it
// is started with.
package io.sentry.flutter

import io.sentry.android.replay.y

class SentryFlutterReplayRecorder {
    var cacheDirectory: String? = null
        private set
    var config: y? = null
        private set

    companion object {
        @JvmStatic
        fun e(recorder: SentryFlutterReplayRecorder, cacheDirectory: String, config: y) {
            recorder.cacheDirectory = cacheDirectory
            recorder.config = config
        }
    }
}
