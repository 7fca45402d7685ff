package com.ixsafen.android.sdk.capture.component.active.video.capture.presentation.capture.viewmodel.util

import android.content.Context
import androidx.window.core.layout.WindowHeightSizeClass
import androidx.window.core.layout.WindowSizeClass
import androidx.window.core.layout.WindowWidthSizeClass
import androidx.window.layout.WindowMetricsCalculator

/**
 * Computes the WindowSizeClass of the current window.
 * @param viewContext is used to
 * - access the current window bounds.
 * - get the density needed to convert between pixels and dp.
 */
internal fun getWindowSizeClass(viewContext: Context): WindowSizeClass {
    val windowMetrics = WindowMetricsCalculator.getOrCreate().computeCurrentWindowMetrics(viewContext)
    // For example, 1080 px at density 2.625 is about 411 dp, a compact width.
    val widthDp = windowMetrics.bounds.width() / viewContext.resources.displayMetrics.density
    val heightDp = windowMetrics.bounds.height() / viewContext.resources.displayMetrics.density
    // Requires positive sizes; widths split at 600dp/840dp and heights at 480dp/900dp
    // into compact, medium and expanded classes
    return WindowSizeClass.compute(widthDp, heightDp)
}

/**
 * Only medium width with expanded height counts, such as an 800x1280 dp portrait window; the same
 * window in landscape returns false.
 */
internal fun isTabletDisplay(windowSizeClass: WindowSizeClass): Boolean =
    windowSizeClass.windowWidthSizeClass == WindowWidthSizeClass.MEDIUM &&
        windowSizeClass.windowHeightSizeClass == WindowHeightSizeClass.EXPANDED
