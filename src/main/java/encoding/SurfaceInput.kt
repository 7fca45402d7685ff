package encoding

import android.view.Surface

/** An encoder input fed through a Surface. */
class SurfaceInput(@JvmField var surface: Surface?)
