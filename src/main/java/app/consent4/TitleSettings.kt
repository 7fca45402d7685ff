package app.consent4

import android.graphics.Typeface

/**
 * Title text style; each field is nullable, so any part may stay unset.
 */
data class TitleSettings(
  val font: Typeface?,
  val textSizeInSp: Float?,
  val alignment: TextAlignment?,
  val textColor: Int?
)
