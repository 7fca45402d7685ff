/*
 * Wraps a bound function reference whose invoke performs one fixed action on the receiver, chosen
 * by variant. The actions are closing a held dialog, triggering a presenter, copying the model's
 * text to the clipboard, dispatching a back press, or running a Runnable. The reference metadata
 * only goes to FunctionReferenceImpl.
 */
package app.core

import android.content.ClipData
import android.content.ClipboardManager
import androidx.activity.OnBackPressedDispatcher
import androidx.appcompat.widget.M1_2
import app.details.DetailsModel
import app.details.DetailsPresenter
import java.lang.Runnable as SdkAction
import kotlin.jvm.internal.FunctionReferenceImpl

// Bound method reference; [variant] selects which receiver method is called.
class ReferenceAction(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
    val variant: Int
) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), () -> Any? {

    override fun invoke() {
        when (variant) {
            0 -> {
                // The dialog field is cleared after dismissing, so a second call finds null and
                // does nothing.
                val holder = receiver as DialogHolder
                holder.dialog?.dismiss()
                holder.dialog = null
            }
            1 -> (receiver as DetailsPresenter).onActionTriggered()
            2 -> {
                val model = receiver as DetailsModel
                // These casts sit outside the try block, so a label source of another type throws
                // instead of being ignored.
                val clipboardLabel = (model.labels.source as M1_2).copyLabel as String
                val context = model.context
                val text = model.text
                // Copy failures are ignored.
                try {
                    val clipboard = context.getSystemService("clipboard") as ClipboardManager
                    clipboard.setPrimaryClip(ClipData.newPlainText(clipboardLabel, text))
                } catch (e: Throwable) {
                }
            }
            3 -> (receiver as OnBackPressedDispatcher).onBackPressed()
            4 -> (receiver as OnBackPressedDispatcher).onBackPressed()
            else -> (receiver as SdkAction).run()
        }
    }
}
