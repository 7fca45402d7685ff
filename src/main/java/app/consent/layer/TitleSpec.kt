package app.consent.layer

import android.graphics.Typeface
import app.consent4.TextAlignment

/** The first layer's title and its style; a null style field keeps the theme's. */
class TitleSpec(
    val text: String,
    val font: Typeface?,
    val textSize: Float?,
    val textColor: Int?,
    val alignment: TextAlignment?,
)
