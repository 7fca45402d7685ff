package predefined.ui

/** The kinds of UI the SDK reports: its own predefined UI or a custom one. */
enum class PredefinedUiType { PREDEFINED, CUSTOM }
