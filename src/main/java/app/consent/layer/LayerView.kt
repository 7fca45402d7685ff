package app.consent.layer

import android.content.Context
import android.widget.LinearLayout

/** The consent layer's root view; its popup padding comes from IndexedInvoker kind 6. */
class LayerView(context: Context) : LinearLayout(context)
