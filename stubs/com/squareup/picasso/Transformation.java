// Stand-in for Picasso's Transformation: changes a loaded bitmap before it is shown.
package com.squareup.picasso;

import android.graphics.Bitmap;

public interface Transformation {
    Bitmap transform(Bitmap source);
}
