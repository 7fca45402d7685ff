// Stand-in for a Flutter platform context wrapper (s_2): a plain ContextWrapper.
package io.flutter.plugin.platform

import android.content.Context
import android.content.ContextWrapper

class s_2(base: Context) : ContextWrapper(base)
