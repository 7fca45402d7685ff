// Stand-in for appcompat's LinearLayoutCompat: a plain LinearLayout, with plain LinearLayout params.
package androidx.appcompat.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

open class LinearLayoutCompat(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : LinearLayout(context, attrs, defStyleAttr) {
    open class LayoutParams(width: Int, height: Int) : LinearLayout.LayoutParams(width, height)
}
