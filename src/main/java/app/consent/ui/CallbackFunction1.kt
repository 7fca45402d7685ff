package app.consent.ui

import android.content.Context
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import app.channels.Channel
import app.consent.cardlist.CardAdapter
import app.consent.cardlist.CardScrollRunnable
import app.consent.cardlist.ExpandableAdapter
import predefined.ui.CardItem
import app.core.DialogHolder as ConsentDialog
import app.core.ReferenceAction
import app.consent.dialog.StorageInfoView
import app.consent.header.HeaderViewModel
import app.consent.layer.LayerController
import app.consent.layerview.LayerViewHolder
import app.consent.layerview.ListAdapter
import app.consent.model.LayerButton
import app.consent.dialog.StorageInfoListener as DatabaseHolder
import app.consent.toggle.Holder
import app.consent.util.ExceptionMapper
import androidx.appcompat.view.ContextThemeWrapper as ThemedContext
import com.usercentrics.sdk.ui.secondLayer.component.header.UCSecondLayerHeader
import kotlin.jvm.internal.FunctionReferenceImpl as q_2
import predefined.ui.LinkAction
import predefined.ui.StorageInformationCardUISection as StorageInfo

/**
 * Function reference dispatching on its kind. Kind 0/1 = LinkAction, kind 2 = Int, kind 3 = URL,
 * kind 4 = StorageInfo, kind 5 = card id, kind 6 = Throwable, kind 7 = LinkAction button, kind 8 = language,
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
) : q_2(arity, receiver, owner, name, signature, flags), Function1<Any?, Any?> {

    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0, 1 -> {
                val action = p1 as LinkAction
                val layerController = receiver as LayerController
                layerController.handleLinkAction(action)
            }
            2 -> {
                // Any Number is accepted and truncated to an Int, e.g. 2.9 becomes 2.
                val i = (p1 as Number).toInt()
                val adapter = receiver as ListAdapter
                ListAdapter.onPositionSelected(adapter, i)
            }
            3 -> {
                val url = p1 as String
                val ctx = receiver as Context
                ExceptionMapper.openUrl(ctx, url)
            }
            4 -> {
                val data = p1 as StorageInfo
                val holder = receiver as LayerViewHolder
                val theme = holder.theme
                val dialog = ConsentDialog()
                val ctx = holder.context

                // The listener can call dismissDialog, which needs dialog.dialog; that is only
                // assigned after show().
                val listener = DatabaseHolder(
                    data,
                    ReferenceAction(0, dialog, ConsentDialog::class.java, "dismissDialog", "dismissDialog()V", 0, 0)
                )
                val rootLayout = ThemedContext(ctx, 2131886352)
                val contentView = StorageInfoView(rootLayout, theme, listener)

                val builder = AlertDialog.Builder(ctx, 2131886360)
                builder.setCancelable(true)
                builder.setView(contentView)
                builder.create()
                val alertDialog = builder.show()

                // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height for the dialog window.
                alertDialog.window?.setLayout(-1, -2)
                dialog.dialog = alertDialog
            }
            5 -> {
                val tag = p1 as String
                val adapter = receiver as ExpandableAdapter

                // Find the first card list holding a card with this id, and the card's position in it
                var foundViewHolder: Map.Entry<*, *>? = null
                var foundIndex = -1
                for (entry in adapter.recyclerAdapters.entries) {
                    val viewHolder = entry.value as CardAdapter
                    // The index is reset for each adapter, so foundIndex always refers to the
                    // adapter in foundViewHolder.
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

                // If no card has this id, or its adapter has no section position, nothing changes.
                if (pair != null) {
                    val viewHolder = pair.value as CardAdapter
                    val id = adapter.adapterPositions[viewHolder]
                    if (id != null) {
                        adapter.onSectionSelected.invoke(id)
                        adapter.onSelectionChanged.invoke()
                        viewHolder.highlighted.firstOrNull()
                        viewHolder.highlighted.clear()
                        // The highlight is replaced, so only the tapped card stays highlighted.
                        viewHolder.highlighted.add(foundIndex)
                        viewHolder.notifyDataSetChanged()
                        val recyclerView = pair.key as RecyclerView
                        // The list first jumps to its end; the posted runnable then scrolls to the
                        // card after the current layout pass.
                        recyclerView.scrollToPosition(viewHolder.items.size - 1)
                        recyclerView.post(CardScrollRunnable(recyclerView, foundIndex, 0))
                    }
                }
            }
            6 -> {
                val throwable = p1 as Throwable
                val channel = receiver as Channel
                channel.handleError(throwable)
            }
            7 -> {
                val action = p1 as LinkAction
                val headerViewModel = receiver as HeaderViewModel
                val ordinal = action.ordinal
                val layerHolder = headerViewModel.layerHolder
                // This depends on LinkAction's declaration order: ordinals 0, 1 and 2 map to the
                // buttons, and any other ordinal is ignored.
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
                val id = p1 as String
                UCSecondLayerHeader.c(receiver as UCSecondLayerHeader, id)
            }
            else -> {
                val value = p1 as Boolean
                val holder = receiver as Holder
                // The state is stored before listeners are notified, so they read the new value.
                holder.setCurrentState(value)
                holder.onStateChanged.invoke(value)
            }
        }
        // Every kind returns Unit, whatever branch ran.
        return Unit
    }
}
