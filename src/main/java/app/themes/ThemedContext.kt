package app.themes

import android.content.Context
import android.view.ContextThemeWrapper

/** A context that draws its views in the given style. */
class ThemedContext(base: Context, styleRes: Int) : ContextThemeWrapper(base, styleRes)
