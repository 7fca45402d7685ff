// Stand-in for CameraX view's TextureViewImplementation: its current surface request.
package androidx.camera.view

import app.callbacks.SurfaceRequestHandle

class TextureViewImplementation(@JvmField val surfaceRequest: SurfaceRequestHandle)
