// Stand-in for Sentry's (obfuscated) replay view-hierarchy nodes: a node (e_2) with its bounds, an image node (c_2), a text node (d_2) with its text layout.
package io.sentry.android.replay.viewhierarchy

import android.graphics.Rect

/** d visible, a/b width and height, e the visible rect, i/j the padding left and top. */
open class e_2(
    @JvmField val d: Boolean, @JvmField val a: Int, @JvmField val b: Int, @JvmField val e: Rect?,
    @JvmField val i: Int = 0, @JvmField val j: Int = 0,
)

class c_2(d: Boolean, a: Int, b: Int, e: Rect?) : e_2(d, a, b, e)

/** g the text layout, h the text colour. */
class d_2(d: Boolean, a: Int, b: Int, e: Rect?, @JvmField val g: TextLayout?, @JvmField val h: Int?, i: Int = 0, j: Int = 0) :
    e_2(d, a, b, e, i, j)

/** f the dominant colour, e the line count; c the x of an offset on a line, d a line's start, h/g its top and bottom, b and i its top and bottom edges. */
interface TextLayout {
    fun f(): Int?
    fun e(): Int
    fun c(line: Int, offset: Int): Float
    fun d(line: Int): Int
    fun h(line: Int): Int
    fun g(line: Int): Int
    fun b(line: Int): Int
    fun i(line: Int): Int
}
