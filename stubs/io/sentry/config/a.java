// Stand-in for a merged static helper class of the shipped build (obfuscated name): only the members this part calls.
package io.sentry.config;

import android.content.Context;
import android.content.Intent;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CaptureRequest;
import android.net.Uri;
import android.text.format.Formatter;
import android.view.View;
import androidx.camera.core.impl.CaptureConfig;
import androidx.camera.core.impl.Y_2;
import java.util.ArrayList;
import java.util.List;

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

    /** The camera2 request for a capture config: its template and surfaces; null when it has no surface. */
    public static CaptureRequest j(CaptureConfig config, CameraDevice device, Object requestOptions) throws CameraAccessException {
        if (config.surfaces.isEmpty()) return null;
        CaptureRequest.Builder builder = device.createCaptureRequest(config.templateType);
        for (Object surface : config.surfaces) {
            if (((Y_2) surface).surface != null) builder.addTarget(((Y_2) surface).surface);
        }
        return builder.build();
    }

    /** A row of the given buttons without the absent ones; null when none is given. */
    public static List<Object> x(Object... buttons) {
        List<Object> row = new ArrayList<>();
        for (Object button : buttons) {
            if (button != null) row.add(button);
        }
        return row.isEmpty() ? null : row;
    }
}
