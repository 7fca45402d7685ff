package workspec

/** One scheduled unit of work; [generation] grows each time the work is replaced. */
class WorkSpec(val id: String, val generation: Int)

data class GenerationalId(val workSpecId: String, val generation: Int)

object WorkSpecs {
	@JvmStatic
	fun generationalIdOf(workSpec: WorkSpec) = GenerationalId(workSpec.id, workSpec.generation)
}
