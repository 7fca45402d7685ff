// Stand-in for an obfuscated appcompat layout (androidx.appcompat.widget.F0_2, a LinearLayoutCompat): a plain vertical LinearLayout.
package androidx.appcompat.widget

import android.content.Context
import android.widget.LinearLayout

open class F0_2(context: Context) : LinearLayout(context) {
    init {
        orientation = VERTICAL
    }
}
