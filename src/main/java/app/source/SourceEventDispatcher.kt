package app.source

/** Tells listeners of a media source's events for one window and period. */
class SourceEventDispatcher(@JvmField val windowIndex: Int, @JvmField val periodId: Any?)
