// Stand-in for an obfuscated appcompat layout (androidx.appcompat.widget.F0_2, a LinearLayoutCompat): a plain vertical LinearLayout.
package androidx.appcompat.widget

import android.content.Context

open class F0_2(context: Context) : LinearLayoutCompat(context, null, 0) {
    init {
        orientation = VERTICAL
    }
}
