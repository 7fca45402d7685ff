package capture

import io.reactivex.rxjava3.functions.Action

/** Kind 0: the step that runs once an artifact is stored. */
class UploadAction(@JvmField val coordinator: UploadCoordinator, @JvmField val kind: Int) : Action {
    override fun run() {}
}
