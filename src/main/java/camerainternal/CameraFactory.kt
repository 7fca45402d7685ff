/*
 * Lists available camera ids and returns a camera for an id, possibly throwing CameraUnavailable.
 */
package camerainternal

import cameracore.CameraUnavailable

interface CameraFactory {
    val availableIds: Set<String>

    @Throws(CameraUnavailable::class)
    fun getCamera(id: String): Any
}
