// Stand-in for CameraX's CameraState.
package androidx.camera.core

interface CameraState
