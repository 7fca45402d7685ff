package app.bridge2

/** The outcome of a channel's last name resolution. */
enum class ResolutionStatus { NO_RESOLUTION, SUCCESS, ERROR }
