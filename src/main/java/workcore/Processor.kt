package workcore

/** Runs and stops work. */
fun interface Processor {
    fun stopWork(id: WorkSpecId, reason: Int): Boolean
}
