package app.callbacks

/** A change of a capture surface: whether its consumer asks for YUV frames. */
class SurfaceUpdate(@JvmField val yuvRequested: Boolean)
