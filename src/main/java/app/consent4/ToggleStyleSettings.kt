package app.consent4

/**
 * Background and thumb colours for the active, inactive and disabled toggle states; each may be
 * null.
 */
data class ToggleStyleSettings(
  val activeBackgroundColor: Int?,
  val inactiveBackgroundColor: Int?,
  val disabledBackgroundColor: Int?,
  val activeThumbColor: Int?,
  val inactiveThumbColor: Int?,
  val disabledThumbColor: Int?
)
