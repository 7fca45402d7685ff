package app.storage;

import app.database.DatabaseBase;
import app.database.SqliteStatement;
import app.user.UserRecord;

import com.miracl.trust.storage.room.UserDatabase_Impl;

import java.util.concurrent.Callable;

import kotlin.Unit;

/**
 * Runs one write on the holder's database. opType 0 inserts, 1 deletes and any other value
 * updates, each in its own transaction.
 */
public final class EntityWriteTask implements Callable {
    public final int opType;
    public final DatabaseHolder owner;
    public final UserRecord value;

    public EntityWriteTask(DatabaseHolder holder, UserRecord userRecord, int n) {
        this.opType = n;
        this.owner = holder;
        this.value = userRecord;
    }

    @Override
    public final Object call() {
        switch (opType) {
            case 0:
                {
                    // Inserts the record inside a transaction
                    DatabaseBase roomDatabase = (UserDatabase_Impl) owner.database;
                    roomDatabase.beginTransaction();
                    try {
                        ((EntityInsertAdapter) owner.insertionAdapter).insert(value);
                        // Reached only after the write returns; if the write throws, this is
                        // skipped and endTransaction does not commit.
                        roomDatabase.setTransactionSuccessful();
                        return Unit.INSTANCE;
                    } finally {
                        roomDatabase.endTransaction();
                    }
                }
            case 1:
                {
                    DatabaseBase roomDatabase = (UserDatabase_Impl) owner.database;
                    roomDatabase.beginTransaction();
                    try {
                        // Delete and update share the acquire, bind, execute and release path;
                        // only the adapter taken from the holder differs.
                        BoolCodecHolder b1 = (BoolCodecHolder) owner.deletionAdapter;
                        UserRecord userRecord = value;
                        // A statement is acquired per call and released in finally, even when
                        // binding or execution throws.
                        SqliteStatement u = b1.acquire();
                        try {
                            b1.bind(u, userRecord);
                            u.executeUpdateDelete();
                        } finally {
                            b1.release(u);
                        }
                        roomDatabase.setTransactionSuccessful();
                        return Unit.INSTANCE;
                    } finally {
                        roomDatabase.endTransaction();
                    }
                }
            default:
                {
                    DatabaseBase roomDatabase = (UserDatabase_Impl) owner.database;
                    roomDatabase.beginTransaction();
                    try {
                        BoolCodecHolder entityDeletionOrUpdateAdapter = (BoolCodecHolder) owner.updateAdapter;
                        UserRecord userRecord = value;
                        SqliteStatement u = entityDeletionOrUpdateAdapter.acquire();
                        try {
                            entityDeletionOrUpdateAdapter.bind(u, userRecord);
                            u.executeUpdateDelete();
                        } finally {
                            entityDeletionOrUpdateAdapter.release(u);
                        }
                        roomDatabase.setTransactionSuccessful();
                        return Unit.INSTANCE;
                    } finally {
                        roomDatabase.endTransaction();
                    }
                }
        }
    }
}
