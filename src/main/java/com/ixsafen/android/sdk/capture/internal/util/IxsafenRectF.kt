/*
 * Holds four float edges as a data class, so equal edges mean equal rectangles.
 */
package com.ixsafen.android.sdk.capture.internal.util

data class IxsafenRectF(val left: Float, val top: Float, val right: Float, val bottom: Float)
