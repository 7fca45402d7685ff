/*
 * A Picasso Transformation that draws the source into a new bitmap of the same size, clipped to a
 * rounded rectangle of the given corner radius. The source's pixels fill that shape through a
 * bitmap shader. When strokeWidth is positive, a border in strokeColor is then drawn along the
 * same rounded outline, inside the edges. The new bitmap is returned in place of the source.
 */
package transforms;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.squareup.picasso.Transformation;

/** Rounds the bitmap's corners by radius and, when strokeWidth is positive, draws a border inside it. */
public final class RoundedTransformation implements Transformation {
    public final int radius;
    public final int strokeColor;
    public final int strokeWidth;

    public RoundedTransformation(int radius, int strokeColor, int strokeWidth) {
        this.radius = radius;
        this.strokeColor = strokeColor;
        this.strokeWidth = strokeWidth;
    }

    @Override
    public Bitmap transform(Bitmap source) {
        // ARGB_8888 keeps an alpha channel, so the areas outside the rounded corners stay
        // transparent.
        Bitmap output = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Because the bounds equal the source's size, the shader maps the source onto the output
        // pixel for pixel.
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        RectF bounds = new RectF(0, 0, source.getWidth(), source.getHeight());
        canvas.drawRoundRect(bounds, radius, radius, paint);
        // A zero or negative width draws no border at all.
        if (strokeWidth > 0) {
            Paint stroke = new Paint(Paint.ANTI_ALIAS_FLAG);
            stroke.setStyle(Paint.Style.STROKE);
            stroke.setColor(strokeColor);
            stroke.setStrokeWidth(strokeWidth);
            // A stroke is centred on its path, so an inset of half the width keeps the whole
            // border inside the bitmap. For example, width 4 on a 100x100 source insets 2 per
            // side, giving bounds from 2 to 98.
            bounds.inset(strokeWidth / 2f, strokeWidth / 2f);
            canvas.drawRoundRect(bounds, radius, radius, stroke);
        }
        return output;
    }
}
