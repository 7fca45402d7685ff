package app.flow

/** The latest value of one flow of a combined set; IndexedInvoker kind 16 makes one slot per flow. */
class FlowSlot(@JvmField var value: Any?)
