// Stand-in for CameraX's obfuscated Config.OptionPriority (androidx.camera.core.impl.S_2).
package androidx.camera.core.impl

enum class S_2 { ALWAYS_OVERRIDE, HIGH_PRIORITY_REQUIRED, REQUIRED, OPTIONAL }
