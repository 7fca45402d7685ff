/*
 * Runnable that asks the processor to stop one work item with the given reason, ignoring the
 * Boolean result.
 */
package workutils

import workcore.Processor
import workcore.WorkSpecId

class StopWorkRunnable(
    private val processor: Processor,
    private val id: WorkSpecId,
    private val stopInForeground: Boolean,
    private val reason: Int,
) : Runnable {
    override fun run() {
        processor.stopWork(id, reason)
    }
}
