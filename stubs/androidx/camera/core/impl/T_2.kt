// Stand-in for CameraX's camera Config (a type only here).
package androidx.camera.core.impl

interface T_2
