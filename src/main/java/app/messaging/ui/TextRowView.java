/*
 * Sets the text and the avatar each time the adapter rebinds this row, so a recycled view shows
 * only the current message.
 */
package app.messaging.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tortenix.mx.R;

import zendesk.classic.messaging.ui.AvatarView;

/** Row of an agent's text message (MessageItem): the avatar and the text. */
public final class TextRowView extends LinearLayout implements Updatable {

    public TextRowView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void update(Object data) {
        // Any data other than a MessageItem throws ClassCastException.
        MessageItem item = (MessageItem) data;
        ((TextView) findViewById(R.id.messaging_text)).setText(item.text);
        item.avatarBinder.bind(item.avatar, (AvatarView) findViewById(R.id.messaging_avatar));
    }
}
