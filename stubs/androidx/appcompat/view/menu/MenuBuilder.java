// Stand-in for appcompat's MenuBuilder: the platform's menu model, telling onItemClick when an item is chosen.
package androidx.appcompat.view.menu;

import android.content.Context;
import android.view.MenuItem;

public class MenuBuilder extends com.android.internal.view.menu.MenuBuilder {
    public MenuItem.OnMenuItemClickListener onItemClick;

    public MenuBuilder(Context context) {
        super(context);
        setCallback(new Callback() {
            @Override
            public boolean onMenuItemSelected(com.android.internal.view.menu.MenuBuilder menu, MenuItem item) {
                return onItemClick != null && onItemClick.onMenuItemClick(item);
            }

            @Override
            public void onMenuModeChange(com.android.internal.view.menu.MenuBuilder menu) {}
        });
    }
}
