package app.messaging.ui;

import android.view.View;

public final class ClickHandler implements View.OnClickListener {
    public final int action;
    public final ActionRow owner;

    public ClickHandler(ActionRow owner, int action) {
        this.action = action;
        this.owner = owner;
    }


    @Override
    public void onClick(View v) {
    	// Action 0 notifies the controller. Action 4 sends a failed message (a StatusRow) again.
    	// Any other value passes the view and the row's content value to io.sentry.config.a.A.
    	switch (action) {
        case 0:
            owner.controller.onActionClicked();
            break;
        case 4:
            StatusRow row = (StatusRow) owner;
            row.menuHost.retry(row.item);
            break;
        default:
            io.sentry.config.a.A(v, owner.content.value);
    	}
    }
}
