package app.compat

import android.content.Context

/** Reads resources the way the consent views need them. */
object ResourceCompat {
    @JvmStatic
    fun getColor(context: Context, id: Int): Int = context.getColor(id)
}
