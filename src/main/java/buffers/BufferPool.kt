package buffers

/** Buffers shared by a playback pipeline. */
class BufferPool
