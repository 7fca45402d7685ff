// Stand-in for CameraX camera2 quirk AeFpsRangeLegacyQuirk: a is the AE target fps range to use, if any.
package androidx.camera.camera2.internal.compat.quirk

import android.util.Range

class AeFpsRangeLegacyQuirk(@JvmField val a: Range<Int>?)
