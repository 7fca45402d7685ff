// Stand-in for CameraX camera2 quirk SmallDisplaySizeQuirk (a type only).
package androidx.camera.camera2.internal.compat.quirk

class SmallDisplaySizeQuirk
