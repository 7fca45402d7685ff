// Stand-in for CameraX's obfuscated androidx.camera.core.impl.o_2 (a pending capture item; no member is called).
package androidx.camera.core.impl

interface o_2
