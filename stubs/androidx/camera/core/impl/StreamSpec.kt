// Stand-in for CameraX's StreamSpec (androidx.camera.core.impl.StreamSpec): the stream's resolution.
package androidx.camera.core.impl

import android.util.Size

class StreamSpec(@JvmField val resolution: Size)
