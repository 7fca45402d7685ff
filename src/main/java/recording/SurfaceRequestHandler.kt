package recording

/** Handles the surface requests of [recorder]. */
class SurfaceRequestHandler(@JvmField val recorder: VideoRecorder)
