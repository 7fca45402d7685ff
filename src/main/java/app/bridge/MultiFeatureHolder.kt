package app.bridge

import android.content.Context
import android.content.Intent
import android.net.Uri
import app.errors.CallbackError
import java.io.File
import app.consent4.LoadContext as ConsentSdk
import variant.UiVariant

/**
 * Shares text and files through the system share sheet. In the consent UI role it also holds the SDK,
 * variant and controller id a layer is built from, and tells its failures to [eventBus].
 */
class MultiFeatureHolder(@JvmField val context: Context) {
    lateinit var loadContext: ConsentSdk
    lateinit var layerSettings: UiVariant
    var language: String = ""
    val eventBus = Failures()

    class Failures {
        val listeners = mutableListOf<(CallbackError) -> Unit>()

        fun publish(failure: CallbackError) = listeners.forEach { it(failure) }
    }

    fun shareText(text: String, subject: String?) {
        val intent = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text)
        if (subject != null) intent.putExtra(Intent.EXTRA_SUBJECT, subject)
        start(intent)
    }

    fun shareFiles(paths: List<String>, text: String?, mimeTypes: List<String>?, subject: String?) {
        val uris = ArrayList(paths.map { Uri.fromFile(File(it)) })
        val type = mimeTypes?.distinct()?.singleOrNull() ?: "*/*"
        val intent = Intent(Intent.ACTION_SEND_MULTIPLE).setType(type).putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris)
        if (text != null) intent.putExtra(Intent.EXTRA_TEXT, text)
        if (subject != null) intent.putExtra(Intent.EXTRA_SUBJECT, subject)
        start(intent)
    }

    private fun start(intent: Intent) {
        context.startActivity(Intent.createChooser(intent, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}
