/*
 * Fills a recycled row each time the adapter calls update; data of any type other than
 * ImageMessageItem fails the cast.
 */
package app.messaging.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.tortenix.mx.R;

import zendesk.classic.messaging.ui.AvatarView;

/** Row of an agent's image (ImageMessageItem): the avatar, and the image at its source URL once laid out. */
public final class ImageRowView extends LinearLayout implements Updatable {

    public ImageRowView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void update(Object data) {
        ImageMessageItem item = (ImageMessageItem) data;
        item.avatarBinder.bind(item.avatar, (AvatarView) findViewById(R.id.messaging_avatar));
        ImageView image = findViewById(R.id.messaging_image);
        // Turns 8 dp into whole pixels for the image's corners: at density 1.5 this is 12, and at
        // 2.625 it is 21.
        int radius = Math.round(8 * getResources().getDisplayMetrics().density);
        image.post(new MultiTask(item.picasso, item.source.url, new ColorDrawable(Color.LTGRAY), image, radius, 0));
    }
}
