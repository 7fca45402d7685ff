package app.processing

/** The image format a capture pipeline produces. */
enum class OutputFormat { DEFAULT, YUV }
