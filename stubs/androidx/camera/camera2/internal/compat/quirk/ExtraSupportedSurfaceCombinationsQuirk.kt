// Stand-in for CameraX camera2 quirk ExtraSupportedSurfaceCombinationsQuirk (a type only).
package androidx.camera.camera2.internal.compat.quirk

class ExtraSupportedSurfaceCombinationsQuirk
