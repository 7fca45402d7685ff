package analytics

/** Where an event parameter goes: the custom event bundle, the operational data, or both. */
enum class ParameterDataKind { CustomData, OperationalData, CustomAndOperationalData }
