package runnables

/** Kind 13 is the nothing-to-do task run when an executor refuses the real one. */
class SimpleTask(private val kind: Int) : Runnable {
    override fun run() {}
}
