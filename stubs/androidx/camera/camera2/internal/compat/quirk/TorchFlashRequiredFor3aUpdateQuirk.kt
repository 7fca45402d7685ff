// Stand-in for CameraX camera2 quirk TorchFlashRequiredFor3aUpdateQuirk: a holds the camera's characteristics.
package androidx.camera.camera2.internal.compat.quirk

import app.compat.AuthenticationErrorCompanion

class TorchFlashRequiredFor3aUpdateQuirk(@JvmField val a: AuthenticationErrorCompanion)
