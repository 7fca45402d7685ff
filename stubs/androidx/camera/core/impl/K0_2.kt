// Stand-in for CameraX's session config: output configs (a), session state callbacks (d), the
// repeating capture config (g) and the reprocessing input configuration (h).
package androidx.camera.core.impl

import android.hardware.camera2.params.InputConfiguration

class K0_2(
    @JvmField val a: ArrayList<i_2>,
    @JvmField val d: List<*>,
    @JvmField val g: P_2,
    @JvmField val h: InputConfiguration?,
)

/** An output config: its surface (a). */
class i_2(@JvmField val a: Y_2)

/** A deferrable surface: the surface once it is provided. */
open class Y_2(@JvmField val surface: android.view.Surface?)
