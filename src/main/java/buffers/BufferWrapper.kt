package buffers

class BufferWrapper(@JvmField val pool: BufferPool)
