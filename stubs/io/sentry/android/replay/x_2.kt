// Stand-in for Sentry's (obfuscated) screenshot recorder and its config (y): the bitmap that pixel
// copies fill (i), the options (b), the handler thread's holder (c) and its capture flags (l, n); the masking
// paint (g), the one-pixel bitmap (h) with its canvas (j) that sample a colour, the view-to-bitmap matrix (k).
package io.sentry.android.replay

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.os.Handler
import io.sentry.x1_2
import java.util.concurrent.atomic.AtomicBoolean

class y(@JvmField val width: Int, @JvmField val height: Int)

class x_2(@JvmField val b: x1_2, @JvmField val c: HandlerHolder, config: y) {
    class HandlerHolder(@JvmField val a: Handler)

    @JvmField val i: Bitmap = Bitmap.createBitmap(config.width, config.height, Bitmap.Config.ARGB_8888)
    @JvmField val l = AtomicBoolean()
    @JvmField val n = AtomicBoolean()
    @JvmField val g = lazy { Paint() }
    @JvmField val h = lazy { Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888) }
    @JvmField val j = lazy { Canvas(h.value) }
    @JvmField val k = lazy { Matrix() }
}
