package app.ui.predefined

/** What builds the predefined UI once a language change is loaded. */
class PredefinedUiFactory
