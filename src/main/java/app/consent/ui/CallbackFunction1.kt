/*
 * Bridges a Kotlin function reference to concrete UI work: invoke casts its argument and the bound
 * receiver according to kind, then forwards the call to the component that owns the behaviour, so
 * one class can stand in for many callbacks. Callers choose the kind at construction, as
 * ClickDispatcher does with kind 8 for the language dropdown. If the kind does not match the
 * receiver or argument type, the ClassCastException comes at call time, not at construction. Every
 * branch ends by returning Unit.
 */
package app.consent.ui

import android.content.Context
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import app.channels.Channel
import app.consent.cardlist.CardAdapter
import app.consent.cardlist.CardScrollRunnable
import app.consent.cardlist.ExpandableAdapter
import predefined.ui.CardItem
import app.core.DialogHolder
import app.core.ReferenceAction
import app.consent.dialog.StorageInfoView
import app.consent.header.HeaderViewModel
import app.consent.layer.LayerController
import app.consent.layerview.LayerViewHolder
import app.consent.layerview.ListAdapter
import app.consent.model.LayerButton
import app.consent.dialog.StorageInfoListener
import app.consent.toggle.Holder
import app.consent.util.LinkOpener
import androidx.appcompat.view.ContextThemeWrapper
import com.usercentrics.sdk.R
import com.usercentrics.sdk.ui.secondLayer.component.header.UCSecondLayerHeader
import kotlin.jvm.internal.FunctionReferenceImpl
import predefined.ui.LinkAction
import predefined.ui.StorageInformationCardUISection

/**
 * Function reference dispatching on its kind. Kind 0/1 = LinkAction, kind 2 = Int, kind 3 = URL,
 * kind 4 = StorageInformationCardUISection, kind 5 = card id, kind 6 = Throwable, kind 7 = LinkAction button, kind 8 = language,
 * any other kind = Boolean toggle state.
 */
class CallbackFunction1(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
    val kind: Int
) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), Function1<Any?, Any?> {

    /**
     * The receiver is FunctionReferenceImpl's bound receiver, so its runtime type must match the
     * kind chosen when this instance was created.
     */
    override fun invoke(value: Any?): Any? {
        when (kind) {
            0, 1 -> {
                val action = value as LinkAction
                val layerController = receiver as LayerController
                layerController.handleLinkAction(action)
            }
            2 -> {
                // Going through Number accepts any boxed numeric position, such as an Int or a
                // Long.
                val position = (value as Number).toInt()
                val adapter = receiver as ListAdapter
                ListAdapter.onPositionSelected(adapter, position)
            }
            3 -> {
                val url = value as String
                val ctx = receiver as Context
                LinkOpener.openUrl(ctx, url)
            }
            4 -> {
                val data = value as StorageInformationCardUISection
                val holder = receiver as LayerViewHolder
                val theme = holder.theme
                // The holder starts empty so the listener's dismiss action can be built before the
                // dialog exists; it is filled at the end of this branch.
                val dialog = DialogHolder()
                val ctx = holder.context

                val listener = StorageInfoListener(
                    data,
                    ReferenceAction(0, dialog, DialogHolder::class.java, "dismissDialog", "dismissDialog()V", 0, 0)
                )
                // The content view is built under the CmpTheme style, while the dialog uses the
                // CmpStorageInfoDialog style.
                val rootLayout = ContextThemeWrapper(ctx, R.style.CmpTheme)
                val contentView = StorageInfoView(rootLayout, theme, listener)

                val builder = AlertDialog.Builder(ctx, R.style.CmpStorageInfoDialog)
                builder.setCancelable(true)
                builder.setView(contentView)
                builder.create()
                val alertDialog = builder.show()

                // Once shown, the dialog window spans the full width and wraps its content in
                // height, using the platform's match-parent and wrap-content values.
                alertDialog.window?.setLayout(-1, -2)
                // Until this assignment the holder has no dialog to refer to.
                dialog.dialog = alertDialog
            }
            5 -> {
                val tag = value as String
                val adapter = receiver as ExpandableAdapter

                // Find the first card list holding a card with this id, and the card's position in it
                var foundViewHolder: Map.Entry<*, *>? = null
                // A value of -1 means no card with the tag has been found in the adapter being
                // scanned.
                var foundIndex = -1
                // Adapters are scanned in map iteration order and the first match wins; e.g. with
                // items [a, b] then [c, x], tag x stops in the second adapter with foundIndex 1.
                for (entry in adapter.recyclerAdapters.entries) {
                    val viewHolder = entry.value as CardAdapter
                    foundIndex = -1
                    var position = 0
                    for (item in viewHolder.items) {
                        if ((item as? CardItem)?.id == tag) {
                            foundIndex = position
                            break
                        }
                        position++
                    }
                    if (foundIndex > -1) {
                        foundViewHolder = entry
                        break
                    }
                }
                val pair = foundViewHolder

                // Nothing happens when no card matches or when the matching adapter has no
                // recorded section position.
                if (pair != null) {
                    val viewHolder = pair.value as CardAdapter
                    val id = adapter.adapterPositions[viewHolder]
                    if (id != null) {
                        adapter.onSectionSelected.invoke(id)
                        adapter.onSelectionChanged.invoke()
                        // The highlight is cut down to the single found index, and the full
                        // refresh rebinds every row so the old and the new highlight are both
                        // redrawn.
                        viewHolder.highlighted.firstOrNull()
                        viewHolder.highlighted.clear()
                        viewHolder.highlighted.add(foundIndex)
                        viewHolder.notifyDataSetChanged()
                        val recyclerView = pair.key as RecyclerView
                        // The list first jumps to its last item; the posted runnable, which gets
                        // the found index, runs later on the UI thread after this handler returns.
                        recyclerView.scrollToPosition(viewHolder.items.size - 1)
                        recyclerView.post(CardScrollRunnable(recyclerView, foundIndex, 0))
                    }
                }
            }
            6 -> {
                val throwable = value as Throwable
                val channel = receiver as Channel
                channel.handleError(throwable)
            }
            7 -> {
                val action = value as LinkAction
                val headerViewModel = receiver as HeaderViewModel
                val ordinal = action.ordinal
                val layerHolder = headerViewModel.layerHolder
                // LinkAction ordinals 0, 1 and 2 map to accept-all, deny-all and more; any other
                // ordinal is ignored.
                when (ordinal) {
                    0 -> {
                        layerHolder.handleButton(LayerButton.ACCEPT_ALL)
                    }
                    1 -> {
                        layerHolder.handleButton(LayerButton.DENY_ALL)
                    }
                    2 -> {
                        layerHolder.handleButton(LayerButton.MORE)
                    }
                }
            }
            8 -> {
                val id = value as String
                UCSecondLayerHeader.selectLanguage(receiver as UCSecondLayerHeader, id)
            }
            else -> {
                val state = value as Boolean
                val holder = receiver as Holder
                // The state is stored before listeners are notified, so onStateChanged observers
                // read the new value.
                holder.setCurrentState(state)
                holder.onStateChanged.invoke(state)
            }
        }
        return Unit
    }
}
