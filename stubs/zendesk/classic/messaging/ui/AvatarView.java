// Stand-in for Zendesk classic messaging's AvatarView: a round avatar holding an image (imageView) and a letter (letterView).
package zendesk.classic.messaging.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

public class AvatarView extends FrameLayout {
    private static final int[] COLOURS = {0xFF1F73B7, 0xFF038153, 0xFFC72A1C, 0xFF5A3F9E, 0xFFAD5918};
    public final ImageView imageView;
    public final TextView letterView;
    /** Avatar size in pixels. */
    public int avatarSize;
    /** Border width in pixels. */
    public int borderWidth;
    /** Border colour. */
    public int borderColor = Color.WHITE;

    public AvatarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        avatarSize = Math.round(40 * context.getResources().getDisplayMetrics().density);
        imageView = new ImageView(context);
        letterView = new TextView(context);
        letterView.setGravity(Gravity.CENTER);
        letterView.setTextColor(Color.WHITE);
        addView(imageView, new LayoutParams(avatarSize, avatarSize));
        addView(letterView, new LayoutParams(avatarSize, avatarSize));
    }

    /** A round background whose colour is picked by the source (the first colour for null). */
    public Drawable circleBackground(Object colorSource) {
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        circle.setColor(COLOURS[colorSource == null ? 0 : Math.floorMod(colorSource.hashCode(), COLOURS.length)]);
        return circle;
    }
}
