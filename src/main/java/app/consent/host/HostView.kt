package app.consent.host

import android.content.Context
import android.widget.FrameLayout

/** The view that hosts the consent layers; its right padding comes from IndexedInvoker. */
class HostView(context: Context) : FrameLayout(context)
