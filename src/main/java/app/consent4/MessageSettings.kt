package app.consent4

import android.graphics.Typeface

/** Style of the first layer's message; every field is optional. */
data class MessageSettings(
    val font: Typeface? = null,
    val textSize: Float? = null,
    val alignment: TextAlignment? = null,
    val textColor: Int? = null,
    val linkTextColor: Int? = null,
    val underlineLink: Boolean? = null,
)
