package app.consent2

import android.content.Context
import java.lang.ref.WeakReference

/** A language change asked from a screen, held weakly so a closed screen can go. */
class LanguageSwitch(val contextRef: WeakReference<Context>)
