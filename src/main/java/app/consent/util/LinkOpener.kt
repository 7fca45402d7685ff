package app.consent.util

import android.content.Context
import android.content.Intent
import android.net.Uri

/** Opens the consent layers' links. */
object LinkOpener {
    /** Opens [url] in the app that views it, in a new task. */
    @JvmStatic
    fun openUrl(context: Context, url: String) {
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}
