package androidx.camera.view

/** Five providers under the role [kind]. */
class MultiRoleHolder(@JvmField val first: Any?, @JvmField val second: Any?, @JvmField val third: Any?, @JvmField val fourth: Any?, @JvmField val fifth: Any?, @JvmField val kind: Int)
