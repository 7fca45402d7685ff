package app.consent.layer

import android.graphics.Typeface
import app.consent4.TextAlignment

/** A first-layer message and its style; a null style field keeps the theme's. */
class LayerMessage(
    val text: String?,
    val font: Typeface?,
    val textSize: Float?,
    val alignment: TextAlignment?,
    val textColor: Int?,
    val linkTextColor: Int?,
    val underlineLink: Boolean?,
)
