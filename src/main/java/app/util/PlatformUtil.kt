package app.util

import android.os.Build
import java.util.Locale

object PlatformUtil {
    @JvmField
    val version = Build.VERSION.SDK_INT

    /** Formats in the root locale, so protocol text does not depend on the device language. */
    @JvmStatic
    fun format(format: String, vararg args: Any?): String = String.format(Locale.ROOT, format, *args)
}
