// Stand-in for CameraX's quirk StopCodecAfterSurfaceRemovalCrashMediaServerQuirk (a type only).
package androidx.camera.video.internal.compat.quirk

class StopCodecAfterSurfaceRemovalCrashMediaServerQuirk
