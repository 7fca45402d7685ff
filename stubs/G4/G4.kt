// Stand-ins for the file_picker plugin's picked-file record and its delegate, which hands the
// result (c) or an error (b) back to Dart's pending call.
package G4

import android.net.Uri
import androidx.fragment.app.FragmentActivity

data class a(val path: String?, val name: String?, val uri: Uri, val size: Long, val bytes: ByteArray?)

// a activity, d load data, e type (image/*, dir, ...), f compress, g compression quality.
open class c_2(
    @JvmField val a: FragmentActivity,
    @JvmField val e: String,
    @JvmField val d: Boolean,
    @JvmField val f: Boolean,
    @JvmField val g: Int,
    private val result: Result,
) {
    interface Result {
        fun success(value: Any?)
        fun error(code: String, message: String?)
    }

    fun c(value: Any?) = result.success(value)

    fun b(code: String, message: String?) = result.error(code, message)
}
