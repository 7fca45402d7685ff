package app.consent.core

import android.content.Context
import com.usercentrics.sdk.UsercentricsOptions

/** The SDK's container: the options and context it was started with, and the session components made from them. */
class SdkHolder {
    var context: Context? = null
    var options: UsercentricsOptions? = null
    var application: ConsentState? = null

    /** Drops the session components (stopping their periodic job), so the next use makes them anew. */
    fun reset() {
        application?.periodicJob?.timer?.cancel()
        application = null
    }

    companion object {
        @Volatile
        var instance: SdkHolder? = null

        var defaultHint: Any? = null
    }
}
