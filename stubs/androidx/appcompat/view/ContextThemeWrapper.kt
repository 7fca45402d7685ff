// Stand-in for AppCompat's ContextThemeWrapper: the platform one.
package androidx.appcompat.view

import android.content.Context

class ContextThemeWrapper(base: Context, themeResId: Int) : android.view.ContextThemeWrapper(base, themeResId)
