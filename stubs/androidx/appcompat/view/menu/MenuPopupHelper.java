// Stand-in for appcompat's MenuPopupHelper: shows a menu's visible items as a list in a PopupWindow at an anchor.
package androidx.appcompat.view.menu;

import android.content.Context;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

public class MenuPopupHelper {
    final Context context;
    final MenuBuilder menu;
    PopupWindow popup;
    /** The anchor view. */
    public View anchorView;
    /** Gravity against the anchor. */
    public int dropDownGravity;

    public MenuPopupHelper(Context context, MenuBuilder menu, View anchor) {
        this.context = context;
        this.menu = menu;
        this.anchorView = anchor;
    }

    /** Whether the popup is showing. */
    public boolean isShowing() {
        return popup != null && popup.isShowing();
    }

    /** Shows the popup below the anchor; choosing an item runs it on the menu and closes the popup. */
    public void showPopup(int xOffset, int yOffset, boolean useOffsets, boolean showTitle) {
        LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        popup = new PopupWindow(list, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        for (MenuItem item : menu.getVisibleItems()) {
            TextView row = new TextView(context);
            row.setText(item.getTitle());
            row.setOnClickListener(v -> {
                popup.dismiss();
                menu.performItemAction(item, 0);
            });
            list.addView(row);
        }
        popup.showAsDropDown(anchorView, useOffsets ? xOffset : 0, useOffsets ? yOffset : 0, dropDownGravity);
    }
}
