// Stand-in for Picasso's image loader: no network or cache; loads local files and content URIs into ImageViews.
package com.squareup.picasso;

import android.content.Context;
import android.net.Uri;

public class Picasso {
    final Context context;

    public Picasso(Context context) {
        this.context = context.getApplicationContext();
    }

    public RequestCreator load(String path) {
        return new RequestCreator(this, path == null ? null : Uri.parse(path));
    }
}
