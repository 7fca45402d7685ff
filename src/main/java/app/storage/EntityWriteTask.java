/*
 * Runs one write of a UserRecord against the owner's database as a Callable, with opType choosing
 * insert (0), delete (1) or update (any other value). Each branch opens a transaction, performs
 * the write, marks the transaction successful only if the write returns normally, and ends it in a
 * finally block. Delete and update borrow a statement from an owner adapter, bind the record,
 * execute it and hand the statement back. A completed write returns Unit.INSTANCE; a failure
 * leaves call as an exception.
 */
package app.storage;

import app.database.DatabaseBase;
import app.database.SqliteStatement;
import app.user.UserRecord;

import com.miracl.trust.storage.room.UserDatabase_Impl;

import java.util.concurrent.Callable;

import kotlin.Unit;

public final class EntityWriteTask implements Callable {
    /**
     * Fixed at construction, so one task always performs the same kind of write.
     */
    public final int opType;
    public final DatabaseHolder owner;
    public final UserRecord value;

    public EntityWriteTask(DatabaseHolder owner, UserRecord value, int opType) {
        this.opType = opType;
        this.owner = owner;
        this.value = value;
    }

    @Override
    public final Object call() {
        // Each case returns from inside its try block, so no branch falls through into the next.
        switch (opType) {
            case 0:
                {
                    // Inserts the record inside a transaction
                    DatabaseBase roomDatabase = (UserDatabase_Impl) owner.database;
                    roomDatabase.beginTransaction();
                    try {
                        owner.insertionAdapter.insert(value);
                        // Skipped when insert throws, so endTransaction then ends a transaction
                        // that was never marked successful.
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
                        BoolCodecHolder deletionAdapter = owner.deletionAdapter;
                        // The statement is borrowed from the deletion adapter and must be given
                        // back through release on the same adapter.
                        SqliteStatement statement = deletionAdapter.acquire();
                        try {
                            deletionAdapter.bind(statement, value);
                            statement.executeUpdateDelete();
                        } finally {
                            // Released in finally, so the borrowed statement goes back to the
                            // adapter even when bind or executeUpdateDelete throws.
                            deletionAdapter.release(statement);
                        }
                        // Reached only after the delete has executed, which keeps a failed delete
                        // from being marked successful.
                        roomDatabase.setTransactionSuccessful();
                        return Unit.INSTANCE;
                    } finally {
                        roomDatabase.endTransaction();
                    }
                }
            // Any opType other than 0 or 1, including negatives, performs an update through the
            // update adapter.
            default:
                {
                    DatabaseBase roomDatabase = (UserDatabase_Impl) owner.database;
                    roomDatabase.beginTransaction();
                    try {
                        BoolCodecHolder updateAdapter = owner.updateAdapter;
                        SqliteStatement statement = updateAdapter.acquire();
                        try {
                            updateAdapter.bind(statement, value);
                            statement.executeUpdateDelete();
                        } finally {
                            // Released in finally, for the same reason as in the delete branch.
                            updateAdapter.release(statement);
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
