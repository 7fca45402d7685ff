package predefined.ui

/** The levels of a settings version change. */
enum class VersionLevel { MAJOR, MINOR, PATCH }
