// Stand-in for CameraX's androidx.camera.video.Quality (no member is called).
package androidx.camera.video

open class Quality
