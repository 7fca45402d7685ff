package app.consent.layerview

import android.content.Context
import app.theme.UiTheme

/** A layer's view holder: where its dialogs open and how they look. */
class LayerViewHolder(val context: Context, val theme: UiTheme)
