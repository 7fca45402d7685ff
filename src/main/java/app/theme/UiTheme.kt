package app.theme

/** Colours the consent banner's views are styled with. */
class UiTheme(val colors: ThemeColors)

/** A null [backgroundColor] leaves the view's default background. */
class ThemeColors(val backgroundColor: Int?, val borderColor: Int, val textColor: Int)
