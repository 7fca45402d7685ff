/*
 * Turns a long-click menu choice into a copy, retry or delete call on the host, passing the
 * message the listener was built with.
 */
package menus;

import android.view.MenuItem;

import app.messaging.ui.MessageActions;

import com.tortenix.mx.R;

/** Runs the chosen long-click menu entry on the message. */
public final class MessageMenuClickListener implements MenuItem.OnMenuItemClickListener {
    public final MessageActions host;
    public final Object item;

    public MessageMenuClickListener(MessageActions host, Object item) {
        this.host = host;
        this.item = item;
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        int id = menuItem.getItemId();
        if (id == R.id.messaging_copy) {
            host.copy(item);
        } else if (id == R.id.messaging_retry) {
            host.retry(item);
        } else if (id == R.id.messaging_delete) {
            host.delete(item);
        } else {
            // Any other id returns false, which reports the click as not handled.
            return false;
        }
        // The three known ids return true, so the click counts as consumed.
        return true;
    }
}
