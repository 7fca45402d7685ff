package app.logging

/** How much is logged: a line is written when its level is at most the logger's. */
enum class LoggingLevel { NONE, ERROR, DEBUG }
