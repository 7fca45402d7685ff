package menus;

import android.content.Context;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuPopupHelper;

/** A popup menu at an anchor view; the chosen item goes to clickListener. */
public final class MenuPopup {
    public final MenuBuilder menu;
    public final MenuPopupHelper helper;
    public MenuItem.OnMenuItemClickListener clickListener;

    public MenuPopup(Context context, View anchor) {
        menu = new MenuBuilder(context);
        helper = new MenuPopupHelper(context, menu, anchor);
        menu.onItemClick = item -> clickListener != null && clickListener.onMenuItemClick(item);
    }
}
