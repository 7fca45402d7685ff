// Stand-in for CameraX's obfuscated image-available listener type.
package androidx.camera.core.impl

interface i0_2
