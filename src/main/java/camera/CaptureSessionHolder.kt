package camera

import android.view.Surface
import androidx.camera.core.impl.Y_2
import androidx.camera.core.impl.i_2
import sessionsetup.OutputTarget

/** A capture session being opened: its state, surfaces and the opener that opens it. */
class CaptureSessionHolder(@JvmField val sessionOpener: SessionOpener, @JvmField val stateCallback: SessionCallback) {
    @JvmField
    val lock = Any()

    @JvmField
    var state = SessionState.UNINITIALIZED

    @JvmField
    val surfaceMap = HashMap<Y_2, Surface>()

    @JvmField
    var configuredSurfaces: List<Y_2> = emptyList()

    @JvmField
    var outputConfigsEnabled = false

    @JvmField
    val streamUseCaseMap = HashMap<Y_2, Long>()

    @JvmField
    var requestOptions: Any? = null

    fun getOutputTarget(config: i_2, surfaces: Map<Y_2, Surface>, physicalCameraId: String?): OutputTarget =
        OutputTarget(surfaces[config.a], physicalCameraId)

    companion object {
        /** Output configs that share a surface form one group. */
        @JvmStatic
        fun groupSurfaces(configs: List<i_2>): Map<Y_2, List<i_2>> = configs.groupBy { it.a }

        @JvmStatic
        fun buildOutputConfigs(groups: Map<Y_2, List<i_2>>, surfaces: Map<Y_2, Surface>): Map<Any?, Any?> {
            val targets = HashMap<Any?, Any?>()
            for ((surface, configs) in groups) {
                val target = OutputTarget(surfaces[surface], null)
                configs.forEach { targets[it] = target }
            }
            return targets
        }

        /** A target shared by several configs is set up once. */
        @JvmStatic
        fun mergeOutputTargets(targets: List<OutputTarget?>): List<OutputTarget?> = targets.distinct()
    }
}
