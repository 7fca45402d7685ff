// Stand-in for the consent SDK's UCTextView: a TextView; f styles it from the banner theme.
package com.usercentrics.sdk.ui.components

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import app.theme.UiTheme

class UCTextView(context: Context, attrs: AttributeSet? = null) : TextView(context, attrs) {
    fun f(theme: UiTheme) = setTextColor(theme.colors.textColor)
}
