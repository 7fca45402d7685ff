// Stand-in for androidx.window's window size classes (an AAR): width splits at 600/840 dp, height at 480/900 dp.
package androidx.window.core.layout

class WindowWidthSizeClass private constructor(private val name: String) {
    override fun toString() = name

    companion object {
        @JvmField val COMPACT = WindowWidthSizeClass("COMPACT")
        @JvmField val MEDIUM = WindowWidthSizeClass("MEDIUM")
        @JvmField val EXPANDED = WindowWidthSizeClass("EXPANDED")
    }
}

class WindowHeightSizeClass private constructor(private val name: String) {
    override fun toString() = name

    companion object {
        @JvmField val COMPACT = WindowHeightSizeClass("COMPACT")
        @JvmField val MEDIUM = WindowHeightSizeClass("MEDIUM")
        @JvmField val EXPANDED = WindowHeightSizeClass("EXPANDED")
    }
}

/**
 * Two results of compute with the same size classes are not equal in this stub, unlike
 * androidx.window, which compares both size classes.
 */
class WindowSizeClass private constructor(
    val windowWidthSizeClass: WindowWidthSizeClass,
    val windowHeightSizeClass: WindowHeightSizeClass,
) {
    companion object {
        fun compute(dpWidth: Float, dpHeight: Float): WindowSizeClass {
            require(dpWidth > 0 && dpHeight > 0) { "Window size must be positive" }
            return WindowSizeClass(
                when { dpWidth < 600 -> WindowWidthSizeClass.COMPACT; dpWidth < 840 -> WindowWidthSizeClass.MEDIUM; else -> WindowWidthSizeClass.EXPANDED },
                when { dpHeight < 480 -> WindowHeightSizeClass.COMPACT; dpHeight < 900 -> WindowHeightSizeClass.MEDIUM; else -> WindowHeightSizeClass.EXPANDED },
            )
        }
    }
}
