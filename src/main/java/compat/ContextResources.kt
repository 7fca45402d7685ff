package compat

import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.Drawable

object ContextResources {
    /** The drawable, or null when the app has no such resource. */
    @JvmStatic
    fun getDrawable(context: Context, id: Int): Drawable? =
        try {
            context.getDrawable(id)
        } catch (e: Resources.NotFoundException) {
            null
        }
}
