// Stand-in for CameraX's obfuscated TextureView preview implementation: its current surface request (h).
package androidx.camera.view

import app.callbacks.SurfaceRequestHandle

class z_2(@JvmField val h: SurfaceRequestHandle)
