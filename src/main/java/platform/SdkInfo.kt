/*
 * Holds the device's API level, read once from Build.VERSION.SDK_INT when the object loads.
 */
package platform

import android.os.Build

object SdkInfo {
    @JvmField
    val SDK_INT = Build.VERSION.SDK_INT
}
