/*
 * Keeps the context, an optional database name, a DatabaseCallback and two flags exactly as
 * passed, as read-only JVM fields that Java code reads directly; a null name stays null.
 */
package app.database

import android.content.Context
import app.sqlite.DatabaseCallback

class DatabaseConfig(
    context: Context,
    name: String?,
    databaseCallback: DatabaseCallback,
    allowDataLoss: Boolean,
    multiInstanceInvalidation: Boolean
) {

    @JvmField
    val allowDataLoss: Boolean

    @JvmField
    val context: Context

    @JvmField
    val name: String?

    @JvmField
    val callback: DatabaseCallback

    @JvmField
    val multiInstanceInvalidation: Boolean

    init {
        this.allowDataLoss = allowDataLoss
        this.context = context
        this.name = name
        this.callback = databaseCallback
        this.multiInstanceInvalidation = multiInstanceInvalidation
    }
}
