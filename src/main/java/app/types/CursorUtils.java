package app.types;

import android.util.Log;

public final class CursorUtils {
    private CursorUtils() {}

    public static void debug(String tag, String message) {
        Log.d(tag, message);
    }
}
