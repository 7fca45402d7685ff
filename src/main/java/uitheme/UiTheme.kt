package uitheme

/** The consent UI's look: its [colors]. */
class UiTheme(val colors: UiColors)

/** The theme's colours; a null colour keeps the view's own. */
class UiColors(val backgroundColor: Int?)
