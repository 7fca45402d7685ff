// Stand-in for a Flutter platform context wrapper: a plain ContextWrapper.
package io.flutter.plugin.platform

import android.content.Context
import android.content.ContextWrapper

class PlatformContextWrapper(base: Context) : ContextWrapper(base)
