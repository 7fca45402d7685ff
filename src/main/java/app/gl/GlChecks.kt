package app.gl

object GlChecks {
    @JvmStatic
    fun checkInitialized(initialized: Boolean, expected: Boolean) {
        check(initialized == expected) { if (expected) "OpenGlRenderer is not initialized" else "OpenGlRenderer is already initialized" }
    }

    /** GL work must run on the renderer's own thread. */
    @JvmStatic
    fun checkThread(glThread: Thread) {
        check(Thread.currentThread() == glThread) { "Method call must be on the GL thread" }
    }
}
