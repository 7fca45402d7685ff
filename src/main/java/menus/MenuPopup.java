package menus;

import android.content.Context;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.view.menu.n_2;
import androidx.appcompat.view.menu.x_2;

/** A popup menu at an anchor view; the chosen item goes to clickListener. */
public final class MenuPopup {
    public final n_2 menu;
    public final x_2 helper;
    public MenuItem.OnMenuItemClickListener clickListener;

    public MenuPopup(Context context, View anchor) {
        menu = new n_2(context);
        helper = new x_2(context, menu, anchor);
        menu.onItemClick = item -> clickListener != null && clickListener.onMenuItemClick(item);
    }
}
