package analytics

/** The kinds of event parameters that have operational keys. */
enum class ParameterType { IAPParameters }
