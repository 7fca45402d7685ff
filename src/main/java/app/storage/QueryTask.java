/*
 * Runs one of three background jobs chosen by opType, casting owner and argument to the types that
 * job needs. With opType 0 it runs a query and maps every row into a list of UserRecord. With 1 it
 * maps only the first row, or returns null when there is none. Any other value loads the Flutter
 * native library and resolves the files and cache directories into LoaderPaths. The database paths
 * close the cursor and release the statement in finally, and the loader path ends the trace
 * section it began on both success and failure.
 */
package app.storage;

import app.args.ArgHolder;
import app.callbacks.ColumnIndexes;
import app.database.QueryStatement;
import app.io.DirectoryUtils;
import app.loader.EngineLoader;
import app.loader.LoaderPaths;
import app.tasks.RunnableTask;
import app.trace.TraceLog;
import app.types.CursorUtils;
import app.user.UserRecord;

import android.content.Context;
import android.database.Cursor;
import android.os.Trace;

import com.miracl.trust.storage.room.UserDatabase_Impl;

import io.flutter.embedding.engine.FlutterJNI;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;

public final class QueryTask implements Callable {
    public final int opType;
    /**
     * Holds a DatabaseHolder for opType 0 and 1 and an EngineLoader otherwise; the wrong type
     * makes the cast in call throw ClassCastException.
     */
    public final Object owner;
    /**
     * Holds a QueryStatement for the database jobs and a Context for the loader job.
     */
    public final Object argument;

    public QueryTask(Object owner, Object argument, int opType) {
        this.opType = opType;
        this.owner = owner;
        this.argument = argument;
    }

    @Override
    public final Object call() {
        switch (opType) {
            // Listed first, but taken only when opType is neither 0 nor 1.
            default:
                Context context = (Context) argument;
                EngineLoader flutterJNI = (EngineLoader) owner;
                TraceLog.beginSection("FlutterLoader initTask");
                LoaderPaths settings;
                try {
                    flutterJNI.getClass();
                    FlutterJNI jni = (FlutterJNI) flutterJNI.jni;
                    try {
                        jni.loadLibrary(context);
                    } catch (UnsatisfiedLinkError unsatisfiedLinkError) {
                        // Only the two messages for a missing libflutter.so are translated; any
                        // other link failure is rethrown unchanged.
                        if (!unsatisfiedLinkError.toString().contains("couldn't find \"libflutter.so\"") && !unsatisfiedLinkError.toString().contains("dlopen failed: library \"libflutter.so\" not found")) {
                            throw unsatisfiedLinkError;
                        }
                        String architecture = System.getProperty("os.arch");
                        String nativeLibraryDir = (String) ((ArgHolder) flutterJNI.applicationInfo).nativeLibraryDir;
                        File file = new File(nativeLibraryDir);
                        String[] files = file.list();
                        // The message names the CPU architecture and then either the files found
                        // in the native library directory or the fact that the directory is
                        // missing. The listing is printed only when the directory exists.
                        String message = new StringBuilder("Could not load libflutter.so this is possibly because the application is running on an architecture that Flutter Android does not support (e.g. x86) see https://docs.flutter.dev/deployment/android#what-are-the-supported-target-architectures for more detail.\nApp is using cpu architecture: ")
                                .append(architecture).append(", and the native libraries directory (with path ")
                                .append(file.getAbsolutePath()).append(") ")
                                .append(file.exists() ? "contains the following files: " + Arrays.toString(files) : "does not exist.")
                                .toString();
                        // The original link error is kept as the cause, so its stack trace stays
                        // available.
                        throw new UnsupportedOperationException(message, unsatisfiedLinkError);
                    }
                    jni.updateRefreshRate();
                    ((ExecutorService) flutterJNI.executorService).execute(new RunnableTask(this, 23));
                    File filesDir = context.getFilesDir();
                    // Each directory falls back to a path under the data directory when the
                    // Context returns null: "files", then "cache", then "app_flutter".
                    if (filesDir == null) {
                        filesDir = new File(DirectoryUtils.getDataDirectory(context), "files");
                    }
                    String filesPath = filesDir.getPath();
                    // The code cache directory is preferred, then the ordinary cache directory,
                    // and only then the constructed fallback.
                    File cacheDir = context.getCodeCacheDir();
                    if (cacheDir == null) {
                        cacheDir = context.getCacheDir();
                    }
                    if (cacheDir == null) {
                        cacheDir = new File(DirectoryUtils.getDataDirectory(context), "cache");
                    }
                    String cachePath = cacheDir.getPath();
                    File flutterDir = context.getDir("flutter", 0);
                    if (flutterDir == null) {
                        flutterDir = new File(DirectoryUtils.getDataDirectory(context), "app_flutter");
                    }
                    flutterDir.getPath();
                    // Built from the files and cache paths resolved above.
                    settings = new LoaderPaths(filesPath, cachePath);
                } catch (Throwable throwable) {
                    // Close the trace section without hiding the original failure
                    try {
                        // Failures from ending the section are attached as suppressed exceptions,
                        // so the throwable rethrown below stays the original one.
                        Trace.endSection();
                    } catch (Throwable throwable2) {
                        throwable.addSuppressed(throwable2);
                    }
                    throw throwable;
                }
                // Reached only on success; the failure path ends the section itself before
                // rethrowing.
                Trace.endSection();
                return settings;
            case 0:
                {
                    // Multi-row query: produces one UserRecord per row, in cursor order.
                    UserDatabase_Impl roomDatabase = (UserDatabase_Impl) ((DatabaseHolder) owner).database;
                    QueryStatement statement = (QueryStatement) argument;
                    Cursor cursor = CursorUtils.query(roomDatabase, statement);
                    try {
                        // Column indexes are looked up by name once, before the loop, and reused
                        // for every row.
                        int userIdColumn = ColumnIndexes.getColumnIndexOrThrow(cursor, "userId");
                        int projectIdColumn = ColumnIndexes.getColumnIndexOrThrow(cursor, "projectId");
                        int revokedColumn = ColumnIndexes.getColumnIndexOrThrow(cursor, "revoked");
                        int pinLengthColumn = ColumnIndexes.getColumnIndexOrThrow(cursor, "pinLength");
                        int mpinIdColumn = ColumnIndexes.getColumnIndexOrThrow(cursor, "mpinId");
                        int tokenColumn = ColumnIndexes.getColumnIndexOrThrow(cursor, "token");
                        int dtasColumn = ColumnIndexes.getColumnIndexOrThrow(cursor, "dtas");
                        int publicKeyColumn = ColumnIndexes.getColumnIndexOrThrow(cursor, "publicKey");
                        // Presized to the row count; an empty result gives an empty list, not
                        // null.
                        ArrayList<UserRecord> list = new ArrayList<>(cursor.getCount());
                        while (cursor.moveToNext()) {
                            // revoked is true for any nonzero stored integer, and publicKey is
                            // null only when its column is SQL null. The other columns are read
                            // directly.
                            list.add(new UserRecord(cursor.getString(userIdColumn), cursor.getString(projectIdColumn), cursor.getInt(revokedColumn) != 0, cursor.getInt(pinLengthColumn), cursor.getBlob(mpinIdColumn), cursor.getBlob(tokenColumn), cursor.getString(dtasColumn), cursor.isNull(publicKeyColumn) ? null : cursor.getBlob(publicKeyColumn)));
                        }
                        return list;
                    } finally {
                        // The cursor is closed and the statement released even when a column
                        // lookup or row read throws.
                        cursor.close();
                        statement.release();
                    }
                }
            case 1:
                // Leaves the switch and goes on to the single-row query that follows it.
                break;
        }
        UserDatabase_Impl roomDatabase = (UserDatabase_Impl) ((DatabaseHolder) owner).database;
        int revoked = 1;
        Cursor cursor = CursorUtils.query(roomDatabase, (QueryStatement) argument);
        try {
            int userIdColumn = ColumnIndexes.getColumnIndexOrThrow(cursor, "userId");
            int projectIdColumn = ColumnIndexes.getColumnIndexOrThrow(cursor, "projectId");
            int revokedColumn = ColumnIndexes.getColumnIndexOrThrow(cursor, "revoked");
            int pinLengthColumn = ColumnIndexes.getColumnIndexOrThrow(cursor, "pinLength");
            int mpinIdColumn = ColumnIndexes.getColumnIndexOrThrow(cursor, "mpinId");
            int tokenColumn = ColumnIndexes.getColumnIndexOrThrow(cursor, "token");
            int dtasColumn = ColumnIndexes.getColumnIndexOrThrow(cursor, "dtas");
            int publicKeyColumn = ColumnIndexes.getColumnIndexOrThrow(cursor, "publicKey");
            // Only the first row is read; any further rows are ignored.
            if (cursor.moveToFirst()) {
                String userId = cursor.getString(userIdColumn);
                String projectId = cursor.getString(projectIdColumn);
                // It starts at 1, so revoked is true unless the stored value is 0.
                if (cursor.getInt(revokedColumn) == 0) {
                    revoked = 0;
                }
                return new UserRecord(userId, projectId, revoked != 0, cursor.getInt(pinLengthColumn), cursor.getBlob(mpinIdColumn), cursor.getBlob(tokenColumn), cursor.getString(dtasColumn), cursor.isNull(publicKeyColumn) ? null : cursor.getBlob(publicKeyColumn));
            }
            // An empty result gives null rather than a record.
            return null;
        } finally {
            cursor.close();
            ((QueryStatement) argument).release();
        }
    }
}
