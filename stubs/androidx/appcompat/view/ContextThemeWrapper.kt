// Stand-in for androidx.appcompat's ContextThemeWrapper (AAR only): the platform one.
package androidx.appcompat.view

import android.content.Context

class ContextThemeWrapper(base: Context, theme: Int) : android.view.ContextThemeWrapper(base, theme)
