// Stand-in for CameraX's SessionConfig (also the type a use case attaches): output configs, session state callbacks, the
// repeating capture config and the reprocessing input configuration.
package androidx.camera.core.impl

import android.hardware.camera2.params.InputConfiguration

class SessionConfig(
    @JvmField val outputConfigs: ArrayList<i_2> = ArrayList(),
    @JvmField val sessionStateCallbacks: List<*> = emptyList<Any>(),
    @JvmField val repeatingCaptureConfig: CaptureConfig = CaptureConfig(emptyList<Any>(), u0_2(), 1, false, emptyList<Any>(), false, TagBundle.b, null),
    @JvmField val inputConfiguration: InputConfiguration? = null,
)

/** An output config: its surface (a). */
class i_2(@JvmField val a: Y_2)

/** A deferrable surface: the surface once it is provided. */
open class Y_2(@JvmField val surface: android.view.Surface?)
