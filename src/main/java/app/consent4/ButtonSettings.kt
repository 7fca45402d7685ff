/*
 * Holds one button's type and optional style values; every style field is nullable, and toString
 * prints allCaps under the key isAllCaps.
 */
package app.consent4

import android.graphics.Typeface

data class ButtonSettings(
    val type: ButtonType,
    val font: Typeface?,
    val textSizeInSp: Float?,
    val textColor: Int?,
    val backgroundColor: Int?,
    val cornerRadius: Int?,
    val allCaps: Boolean?,
) {
    override fun toString(): String {
        return "ButtonSettings(type=$type, font=$font, textSizeInSp=$textSizeInSp, textColor=$textColor, backgroundColor=$backgroundColor, cornerRadius=$cornerRadius, isAllCaps=$allCaps)"
    }
}
