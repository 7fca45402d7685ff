package app.theme

import android.graphics.Typeface

/** Colours and fonts the consent banner's views are styled with. */
class UiTheme(val colors: ThemeColors, val fonts: ThemeFonts = ThemeFonts(null))

/** A null [regular] font keeps the default typeface. */
class ThemeFonts(val regular: Typeface?)

/** A null [backgroundColor] leaves the view's default background. */
class ThemeColors(val backgroundColor: Int?, val borderColor: Int, val textColor: Int)
