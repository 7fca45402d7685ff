/*
 * On a long press of a message row, opens a popup menu at menuAnchor whose items depend on the
 * row's status. A FAILED message offers delete and retry, FAILED_NO_RETRY offers only delete, and
 * any other status leaves all three items hidden. Menu clicks go to a MessageMenuClickListener
 * built from the row's menuHost and item.
 */
package app.messaging.ui;

import android.content.Context;
import android.view.Menu;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.view.menu.MenuPopupHelper;
import androidx.core.view.GravityCompat;

import com.tortenix.mx.R;

import chat.MessageStatus;
import menuinflation.MenuXmlInflater;
import menus.MenuPopup;
import menus.MessageMenuClickListener;

import java.util.HashSet;

public final class LongClickMenu implements View.OnLongClickListener {
    public final LinearLayout menuAnchor;
    public final StatusRow owner;

    public LongClickMenu(StatusRow owner, LinearLayout menuAnchor) {
        this.menuAnchor = menuAnchor;
        this.owner = owner;
    }


    @Override
    public boolean onLongClick(View v) {
        HashSet<MessageMenuOption> errorOptions = new HashSet<>(2);

        if (owner.status == MessageStatus.FAILED) {
            errorOptions.add(MessageMenuOption.DELETE);
            errorOptions.add(MessageMenuOption.RETRY);
        } else if (owner.status == MessageStatus.FAILED_NO_RETRY) {
            errorOptions.add(MessageMenuOption.DELETE);
        }

        final MessageMenuClickListener menuItemClickListener = new MessageMenuClickListener(owner.menuHost, owner.item);

        Context context = menuAnchor.getContext();

        MenuPopup popup = new MenuPopup(context, menuAnchor);
        MenuXmlInflater inflater = new MenuXmlInflater(context);
        Menu menu = popup.menu;
        inflater.inflate(R.menu.messaging_message_menu, menu);

        popup.clickListener = menuItemClickListener;

        MenuPopupHelper helper = popup.helper;
        helper.dropDownGravity = GravityCompat.END;


        // Items are matched by position: 0 for copy, 1 for retry, 2 for delete. The order in the
        // menu resource must match this.
        menu.getItem(0).setVisible(errorOptions.contains(MessageMenuOption.COPY));
        menu.getItem(1).setVisible(errorOptions.contains(MessageMenuOption.RETRY));
        menu.getItem(2).setVisible(errorOptions.contains(MessageMenuOption.DELETE));
        // A popup that is already showing is not shown again. Otherwise a missing anchor view
        // throws before showPopup.
        if (!helper.isShowing()) {
            if (helper.anchorView == null) {
                throw new IllegalStateException("MenuPopupHelper cannot be used without an anchor");
            }
            helper.showPopup(0, 0, false, false);
        }

        // Returning true consumes the long press, so no click follows it.
        return true;
    }


}
