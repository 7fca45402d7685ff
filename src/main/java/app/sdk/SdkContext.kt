/*
 * Stores the app context and id given to initialize; both getters throw IllegalStateException
 * until initialize has run.
 */
package app.sdk

import android.content.Context

/** The app context and id the SDK was started with. */
object SdkContext {
    private var context: Context? = null
    private var appId: String? = null

    @JvmStatic
    fun initialize(context: Context, applicationId: String) {
        // Keeping the application context means this object holds on to no activity.
        this.context = context.applicationContext
        appId = applicationId
    }

    @JvmStatic
    fun context(): Context = checkNotNull(context) { "The SDK has not been initialized" }

    @JvmStatic
    fun applicationId(): String = checkNotNull(appId) { "The SDK has not been initialized" }
}
