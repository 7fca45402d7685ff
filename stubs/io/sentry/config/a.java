// Stand-in for a merged static helper class of the shipped build (obfuscated name): only the members this part calls.
package io.sentry.config;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.format.Formatter;
import android.view.View;

public final class a {
    private a() {}

    /** Opens the value, an address, in the app that views it. */
    public static void A(View view, Object value) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(String.valueOf(value)));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        view.getContext().startActivity(intent);
    }

    /** A file size in short readable form, such as "10 MB". */
    public static String q(Context context, long bytes) {
        return Formatter.formatShortFileSize(context, bytes);
    }
}
