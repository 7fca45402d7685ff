package app.popup

import android.content.DialogInterface

/** A popup menu shown in [dialog]; a chosen entry's tag goes to [callback]. */
class PopupMenuController(val dialog: DialogInterface, val callback: ((String) -> Unit)?)
