// Stand-ins for the capture SDK's obfuscated navigation helpers: d_2 maps the back stack to screens,
// i0_2 the navigation state holder.
package m5

import com.ixsafen.android.sdk.capture.internal.navigation.Screen

class d_2(@JvmField val a: Config) {
    interface Config {
        fun isStudioUserFlowExitEnabled(): Boolean
    }

    companion object {
        @JvmStatic
        fun a(mapper: d_2, backStack: List<*>): List<Screen> = backStack.filterIsInstance<Screen>()
    }
}

class i0_2(@JvmField val navigator: Any?, @JvmField val repository: Any?)
