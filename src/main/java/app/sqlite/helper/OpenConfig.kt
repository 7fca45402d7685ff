// Like androidx.sqlite's open helper configuration: what a framework SQLite helper is opened with.
package app.sqlite.helper

import android.content.Context
import app.sqlite.DatabaseCallback

class OpenConfig(
    val context: Context,
    val name: String?,
    val callback: DatabaseCallback,
    val useNoBackupDirectory: Boolean = false,
    val allowDataLossOnRecovery: Boolean = false,
    val writeAheadLoggingEnabled: Boolean = false,
)
