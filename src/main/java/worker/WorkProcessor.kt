package worker

import workspec.GenerationalId
import workspec.WorkSpec

fun interface WorkExecutionListener {
	fun onWorkExecuted(id: GenerationalId, needsReschedule: Boolean)
}

/** Runs one work spec. */
class WorkerRunner(@JvmField val workSpec: WorkSpec)

/** Keeps the running workers by work-spec id and the listeners told when one has executed. */
class WorkProcessor {
	@JvmField val lock = Any()
	@JvmField val executionListeners = ArrayList<WorkExecutionListener>()
	private val running = HashMap<String, WorkerRunner>()

	fun getRunningWorker(workSpecId: String): WorkerRunner? = running[workSpecId]

	fun removeRunningWorker(workSpecId: String): WorkerRunner? = running.remove(workSpecId)

	companion object {
		const val TAG = "Processor"
	}
}
