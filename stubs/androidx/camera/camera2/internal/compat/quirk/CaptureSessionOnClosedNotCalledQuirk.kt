// Stand-in for CameraX camera2 quirk CaptureSessionOnClosedNotCalledQuirk (a type only).
package androidx.camera.camera2.internal.compat.quirk

class CaptureSessionOnClosedNotCalledQuirk
