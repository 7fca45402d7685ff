package dbaccess

import androidx.work.impl.WorkDatabase_Impl

/** Reads and writes one table of [database]; [kind] picks the table. */
class DatabaseAccessor(@JvmField val database: WorkDatabase_Impl, @JvmField val kind: Int)
