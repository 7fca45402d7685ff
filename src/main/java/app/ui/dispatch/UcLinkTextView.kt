/*
 * Lays out a horizontal, centered row that inflates a link layout holding one clickable text view.
 * The text view is obtained lazily through ucLinkTextLazy on first use. bindModel sets that view's
 * text and installs a click listener, and applyTheme styles the same view. Both rely on the layout
 * inflated in init.
 */
package app.ui.dispatch

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import androidx.appcompat.widget.LinearLayoutCompat
import app.theme.UiTheme
import app.core.IndexedInvoker
import app.dispatch2.TaggedDelegate
import app.runtime.LazyFactory
import app.runtime.LazyValue
import com.usercentrics.sdk.R
import com.usercentrics.sdk.ui.components.UCTextView

class UcLinkTextView(context: Context) : LinearLayoutCompat(context, null, 0) {

    val ucLinkTextLazy: LazyValue = LazyFactory.lazy(IndexedInvoker(this, 4))

    init {
        LayoutInflater.from(context).inflate(R.layout.uc_link_text_view, this)
        orientation = HORIZONTAL
        gravity = Gravity.CENTER
        val linkMargin = resources.getDimension(R.dimen.uc_link_margin).toInt()
        // Vertical padding becomes the link margin dimension truncated to whole pixels; horizontal
        // padding is kept.
        setPadding(paddingLeft, linkMargin, paddingRight, linkMargin)
    }

    private fun getUcLinkText(): UCTextView {
        // Fails at the cast if the lazily produced value is not a UCTextView.
        return ucLinkTextLazy.value as UCTextView
    }

    private fun setLinkText(text: String) {
        getUcLinkText().text = text
    }

    fun bindModel(model: TaggedDelegate) {
        setLinkText(model.first as String)
        // Kind 0 invokes the model's second value on click. That value must be a () -> Unit,
        // and first must be a String, or binding or clicking throws.
        setOnClickListener(DispatchingClickListener(model, 0))
    }

    fun applyTheme(theme: UiTheme) {
        UCTextView.applyStyle(getUcLinkText(), theme, false, true, false, 10)
    }
}
