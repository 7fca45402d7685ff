/*
 * Resolves a colour from a theme attribute, falling back to a colour resource when the attribute
 * is missing or does not hold a colour.
 */
package theme

import android.content.Context
import android.util.TypedValue

object ThemeColors {
    /** The theme's colour for attr, else the colour resource fallbackColorRes. */
    @JvmStatic
    fun resolveColor(attr: Int, context: Context, fallbackColorRes: Int): Int {
        val value = TypedValue()
        // References are followed; only integer colour types count, so any other resolved type,
        // such as a string, uses the fallback resource.
        return if (context.theme.resolveAttribute(attr, value, true) &&
            value.type >= TypedValue.TYPE_FIRST_COLOR_INT && value.type <= TypedValue.TYPE_LAST_COLOR_INT
        ) value.data else context.getColor(fallbackColorRes)
    }
}
