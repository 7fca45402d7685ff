package app.display

/** How a service's data-processing details are laid out. */
enum class DpsDisplayFormat { ALL, SHORT }
