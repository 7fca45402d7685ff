package app.messaging.ui;

import android.content.Context;
import android.view.Menu;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuPopupHelper;
import androidx.core.view.GravityCompat;

import chat.MessageStatus;
import menuinflation.MenuXmlInflater;
import menus.MenuPopup;
import menus.OnLinkClickRef;

import java.util.HashSet;

public final class LongClickMenu implements View.OnLongClickListener {
    public final LinearLayout menuAnchor;
    public final StatusRow owner;

    public LongClickMenu(StatusRow ref, LinearLayout ref2) {
        this.menuAnchor = ref2;
        this.owner = ref;
    }


    @Override
    public boolean onLongClick(View v) {
        // FAILED offers delete and retry. FAILED_NO_RETRY offers delete only. Any other status
        // shows no entries.
        HashSet<SigningErrorCompanion> errorOptions = new HashSet<>(2);

        if (owner.status == MessageStatus.FAILED) {
            errorOptions.add(SigningErrorCompanion.DELETE);
            errorOptions.add(SigningErrorCompanion.RETRY);
        } else if (owner.status == MessageStatus.FAILED_NO_RETRY) {
            errorOptions.add(SigningErrorCompanion.DELETE);
        }

        final OnLinkClickRef menuItemClickListener = new OnLinkClickRef(owner.menuHost, owner.item);

        LinearLayout menuAnchorTmp = menuAnchor;
        Context context = menuAnchorTmp.getContext();

        MenuPopup popup = new MenuPopup(context, menuAnchorTmp);
        MenuXmlInflater inflater = new MenuXmlInflater(context);
        Menu menu = (MenuBuilder) popup.menu;
        inflater.inflate(2131558404, menu);

        popup.clickListener = menuItemClickListener;

        MenuPopupHelper helper = (MenuPopupHelper) popup.helper;
        helper.dropDownGravity = GravityCompat.END;


        // Items are picked by position, so the menu resource must list copy, retry and delete in
        // that order. COPY is never added above, so the first item is always hidden.
        menu.getItem(0).setVisible(errorOptions.contains(SigningErrorCompanion.COPY));
        menu.getItem(1).setVisible(errorOptions.contains(SigningErrorCompanion.RETRY));
        menu.getItem(2).setVisible(errorOptions.contains(SigningErrorCompanion.DELETE));
        if (!helper.isShowing()) {
            if (helper.anchorView == null) {
                throw new IllegalStateException("MenuPopupHelper cannot be used without an anchor");
            }
            helper.showPopup(0, 0, false, false);
        }

        // Returning true consumes the long press, so no ordinary click follows it.
        return true;
    }


}
