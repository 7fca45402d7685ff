// Stand-in for androidx.window's WindowMetricsCalculator (an AAR): the window bounds are the display's size in pixels.
package androidx.window.layout

import android.content.Context
import android.graphics.Rect

class WindowMetrics(val bounds: Rect)

interface WindowMetricsCalculator {
    fun computeCurrentWindowMetrics(context: Context): WindowMetrics

    companion object {
        fun getOrCreate(): WindowMetricsCalculator = object : WindowMetricsCalculator {
            override fun computeCurrentWindowMetrics(context: Context): WindowMetrics {
                val metrics = context.resources.displayMetrics
                return WindowMetrics(Rect(0, 0, metrics.widthPixels, metrics.heightPixels))
            }
        }
    }
}
