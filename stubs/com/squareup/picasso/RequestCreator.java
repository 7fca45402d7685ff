// Stand-in for Picasso's RequestCreator: one load of a local image into an ImageView, run synchronously.
package com.squareup.picasso;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import imagerequest.RequestSpec;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class RequestCreator {
    final Picasso picasso;
    final Uri uri;
    /** Target size, crop and gravity. */
    public final RequestSpec data = new RequestSpec();
    /** Whether a placeholder may be set. */
    public boolean setPlaceholder = true;
    /** Shown until the image is loaded, and kept when it cannot be. */
    public Drawable placeholderDrawable;
    private final List<Transformation> transformations = new ArrayList<>();

    public RequestCreator(Picasso picasso, Uri uri) {
        this.picasso = picasso;
        this.uri = uri;
    }

    public RequestCreator transform(Transformation transformation) {
        transformations.add(transformation);
        return this;
    }

    /** Only file, content and android.resource URIs load; any other address leaves the placeholder. */
    public void into(ImageView target) {
        if (setPlaceholder && placeholderDrawable != null) target.setImageDrawable(placeholderDrawable);
        Bitmap bitmap = decode();
        if (bitmap == null) return;
        if (data.targetWidth > 0 && data.targetHeight > 0) {
            bitmap = data.centerCrop ? crop(bitmap, data.targetWidth, data.targetHeight)
                    : Bitmap.createScaledBitmap(bitmap, data.targetWidth, data.targetHeight, true);
        }
        for (Transformation transformation : transformations) bitmap = transformation.transform(bitmap);
        target.setImageBitmap(bitmap);
    }

    private Bitmap decode() {
        if (uri == null || uri.getScheme() == null) return null;
        switch (uri.getScheme()) {
            case "file":
                return BitmapFactory.decodeFile(uri.getPath());
            case "content":
            case "android.resource":
                try (InputStream in = picasso.context.getContentResolver().openInputStream(uri)) {
                    return BitmapFactory.decodeStream(in);
                } catch (Exception e) {
                    return null;
                }
            default:
                return null;
        }
    }

    /** Scales to cover the target and cuts the middle out. */
    private static Bitmap crop(Bitmap source, int width, int height) {
        float scale = Math.max((float) width / source.getWidth(), (float) height / source.getHeight());
        int w = Math.round(width / scale);
        int h = Math.round(height / scale);
        Bitmap middle = Bitmap.createBitmap(source, (source.getWidth() - w) / 2, (source.getHeight() - h) / 2,
                Math.min(w, source.getWidth()), Math.min(h, source.getHeight()));
        return Bitmap.createScaledBitmap(middle, width, height, true);
    }
}
