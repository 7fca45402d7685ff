// Stand-in for Zendesk classic messaging's AvatarView: a round avatar holding an image (a) and a letter (b).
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
    public final ImageView a;
    public final TextView b;
    /** Avatar size in pixels. */
    public int c;
    /** Border width in pixels. */
    public int e;
    /** Border colour. */
    public int f = Color.WHITE;

    public AvatarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        c = Math.round(40 * context.getResources().getDisplayMetrics().density);
        a = new ImageView(context);
        b = new TextView(context);
        b.setGravity(Gravity.CENTER);
        b.setTextColor(Color.WHITE);
        addView(a, new LayoutParams(c, c));
        addView(b, new LayoutParams(c, c));
    }

    /** A round background whose colour is picked by the source (the first colour for null). */
    public Drawable a(Object colorSource) {
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        circle.setColor(COLOURS[colorSource == null ? 0 : Math.floorMod(colorSource.hashCode(), COLOURS.length)]);
        return circle;
    }
}
