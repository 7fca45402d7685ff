package sessionsetup

import android.view.Surface

/** One output of a capture session: its surface and settings. */
class OutputTarget(@JvmField val surface: Surface?, @JvmField val physicalCameraId: String?) {
    @JvmField
    val impl = Impl()

    class Impl {
        var streamUseCase = 0L
            private set

        fun setStreamUseCase(useCase: Long) {
            streamUseCase = useCase
        }
    }
}
