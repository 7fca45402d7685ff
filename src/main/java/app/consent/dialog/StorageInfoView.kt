/*
 * Builds the storage dialog's content in code: a vertical column with the section title, coloured
 * with the theme's text colour, and a Close button that calls the listener's onClose.
 */
package app.consent.dialog

import android.content.Context
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import app.theme.UiTheme

/** The storage information dialog's content: its title and a close button. */
class StorageInfoView(context: Context, theme: UiTheme, listener: StorageInfoListener) : LinearLayout(context) {
    init {
        orientation = VERTICAL
        addView(TextView(context).apply { text = listener.info.title; setTextColor(theme.colors.textColor) })
        addView(Button(context).apply { text = "Close"; setOnClickListener { listener.onClose() } })
    }
}
