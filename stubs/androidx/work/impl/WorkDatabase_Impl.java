// Stand-in for WorkManager's generated Room database (AAR only): the SQLite database its queries run on.
package androidx.work.impl;

import android.database.sqlite.SQLiteDatabase;

public class WorkDatabase_Impl {
    public final SQLiteDatabase db;

    public WorkDatabase_Impl(SQLiteDatabase db) {
        this.db = db;
    }

    /** No coroutine transactions run here, so there is nothing to check. */
    public void assertNotSuspendingTransaction() {}
}
