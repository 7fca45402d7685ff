// Stand-in for the consent SDK's UCTextView: a TextView; applyTheme styles it from the banner theme, applyStyle also as bold, link (underlined) or title.
package com.usercentrics.sdk.ui.components

import android.content.Context
import android.graphics.Paint
import android.graphics.Typeface
import android.util.AttributeSet
import android.widget.TextView
import app.theme.UiTheme

class UCTextView(context: Context, attrs: AttributeSet? = null) : TextView(context, attrs) {
    fun applyTheme(theme: UiTheme) = setTextColor(theme.colors.textColor)

    companion object {
        @JvmStatic
        fun applyStyle(view: UCTextView, theme: UiTheme, bold: Boolean, link: Boolean, title: Boolean, @Suppress("UNUSED_PARAMETER") defaults: Int) {
            view.applyTheme(theme)
            if (bold || title) view.setTypeface(view.typeface, Typeface.BOLD)
            if (link) view.paintFlags = view.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        }
    }
}
