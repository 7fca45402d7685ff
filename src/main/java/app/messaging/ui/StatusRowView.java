package app.messaging.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.attachment.AttachmentUiHelper;

import com.tortenix.mx.R;

/**
 * Row of a message the user sent (StatusRow): its text on the background of its state, the failure
 * label, the tap action and the long-click menu for its status.
 */
public final class StatusRowView extends LinearLayout implements Updatable {

    public StatusRowView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void update(Object data) {
        StatusRow row = (StatusRow) data;
        TextView text = findViewById(R.id.messaging_text);
        text.setText(String.valueOf(row.item));
        AttachmentUiHelper.updateBackground(row, text);
        AttachmentUiHelper.updateStatusLabel(row, findViewById(R.id.messaging_status), getContext());
        AttachmentUiHelper.updateClickListener(row, this);
        setOnLongClickListener(new LongClickMenu(row, this));
    }
}
