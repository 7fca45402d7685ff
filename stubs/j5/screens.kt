// Stand-ins for the capture SDK's obfuscated screens: f_2.a the flow's start screen, d_2 a final screen.
package j5

import com.ixsafen.android.sdk.capture.internal.navigation.Screen

class f_2 : Screen {
    companion object {
        @JvmField
        val a = f_2()
    }
}

open class d_2 : Screen
