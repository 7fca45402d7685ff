// Stand-in for an obfuscated appcompat class (androidx.appcompat.widget.E0_2, LinearLayoutCompat's LayoutParams): plain LinearLayout params.
package androidx.appcompat.widget

import android.widget.LinearLayout

open class E0_2(width: Int, height: Int) : LinearLayout.LayoutParams(width, height)
