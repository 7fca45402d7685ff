package app.bridge

// The enums of SdkMessageCodec's codec 0, sent as their raw value.
enum class ModeEnum(val raw: Int)

enum class StateEnum(val raw: Int)
