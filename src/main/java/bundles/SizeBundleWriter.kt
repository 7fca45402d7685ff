package bundles

import android.os.Bundle
import android.util.Size
import android.util.SizeF

/** Puts sizes into a bundle. */
object SizeBundleWriter {
    @JvmStatic
    fun putSize(bundle: Bundle, key: String, value: Size) = bundle.putSize(key, value)

    @JvmStatic
    fun putSizeF(bundle: Bundle, key: String, value: SizeF) = bundle.putSizeF(key, value)
}
