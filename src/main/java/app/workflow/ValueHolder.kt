package app.workflow

/** A value carried through a stream. */
class ValueHolder(val value: Any)

/** A workflow task's capture result. */
class CaptureResultWrapper(val captureResult: Any?)
