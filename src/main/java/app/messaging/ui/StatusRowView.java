package app.messaging.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tortenix.mx.R;

/** Row of a message the user sent (StatusRow): its text, and the long-click menu for its status. */
public final class StatusRowView extends LinearLayout implements Updatable {

    public StatusRowView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void update(Object data) {
        StatusRow row = (StatusRow) data;
        ((TextView) findViewById(R.id.messaging_text)).setText(String.valueOf(row.item));
        setOnLongClickListener(new LongClickMenu(row, this));
    }
}
