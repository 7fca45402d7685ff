package emoji

import android.content.Context

/** Starts loading the emoji font for [context]. */
class EmojiFontInitializer(@JvmField val context: Context)
