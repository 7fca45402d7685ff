package app.layout

/** How the first layer shows the logo. */
enum class IconType { ICON, IMAGE }
