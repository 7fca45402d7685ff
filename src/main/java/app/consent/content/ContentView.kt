package app.consent.content

import android.content.Context
import android.widget.LinearLayout

/** The consent layer's content view; its padding comes from IndexedInvoker kind 23. */
class ContentView(context: Context) : LinearLayout(context)
