/*
 * For a camera config, lists the supported video qualities and finds the video profile for a
 * quality or the one nearest a size. Either lookup may return null.
 */
package options

import android.util.Size
import androidx.camera.video.Quality
import camera.CameraConfig
import video.VideoProfile

interface OptionsProvider {
    fun supportedQualities(config: CameraConfig): ArrayList<Quality>
    fun profileFor(quality: Quality, config: CameraConfig): VideoProfile?
    fun nearestProfileFor(size: Size, config: CameraConfig): VideoProfile?
}
