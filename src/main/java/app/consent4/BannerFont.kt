/*
 * Value type holding a banner's regular and bold typefaces plus a text size in sp, with
 * hand-written equality, hashing and string form.
 */
package app.consent4

import android.graphics.Typeface

class BannerFont(
    val regularFont: Typeface,
    val boldFont: Typeface,
    val sizeInSp: Float
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BannerFont) return false
        if (regularFont != other.regularFont) return false
        if (boldFont != other.boldFont) return false
        // compareTo gives a total order, so two NaN sizes count as equal and 0.0 differs from
        // -0.0, which matches Float.hashCode.
        if (sizeInSp.compareTo(other.sizeInSp) != 0) return false
        return true
    }

    override fun hashCode(): Int {
        var result = regularFont.hashCode()
        result = 31 * result + boldFont.hashCode()
        result = 31 * result + sizeInSp.hashCode()
        return result
    }

    override fun toString(): String {
        return "BannerFont(regularFont=$regularFont, boldFont=$boldFont, sizeInSp=$sizeInSp)"
    }
}
