package app.bridge

import android.content.Context
import android.content.Intent
import android.net.Uri
import java.io.File

/** Shares text and files through the system share sheet. */
class MultiFeatureHolder(@JvmField val context: Context) {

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
