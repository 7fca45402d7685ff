// Stand-in for appcompat's MenuBuilder (obfuscated name): the platform's menu model, telling onItemClick when an item is chosen.
package androidx.appcompat.view.menu;

import android.content.Context;
import android.view.MenuItem;

import com.android.internal.view.menu.MenuBuilder;

public class n_2 extends MenuBuilder {
    public MenuItem.OnMenuItemClickListener onItemClick;

    public n_2(Context context) {
        super(context);
        setCallback(new Callback() {
            @Override
            public boolean onMenuItemSelected(MenuBuilder menu, MenuItem item) {
                return onItemClick != null && onItemClick.onMenuItemClick(item);
            }

            @Override
            public void onMenuModeChange(MenuBuilder menu) {}
        });
    }
}
