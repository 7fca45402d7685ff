/*
 * Static helpers that run a query statement on a database and write debug, warning or error
 * messages to the Android log under a tag.
 */
package app.types;

import android.util.Log;

public final class CursorUtils {
    /**
     * Not instantiable, since every member is static.
     */
    private CursorUtils() {}

    /** Runs a read query on the database. */
    public static android.database.Cursor query(app.database.DatabaseBase database, app.database.QueryStatement statement) {
        return database.query(statement);
    }

    public static void debug(String tag, String message) {
        Log.d(tag, message);
    }

    public static void warn(String tag, String message) {
        Log.w(tag, message);
    }

    public static void error(String tag, String message, Throwable error) {
        Log.e(tag, message, error);
    }
}
