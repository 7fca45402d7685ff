// Stand-in for androidx.core's NestedScrollView: a plain vertical ScrollView.
package androidx.core.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.ScrollView

open class NestedScrollView(context: Context, attrs: AttributeSet?) : ScrollView(context, attrs)
