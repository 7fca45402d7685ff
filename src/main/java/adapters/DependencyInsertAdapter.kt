package adapters

import androidx.work.impl.WorkDatabase_Impl

/** Writes rows of the dependency table; [kind] picks the statement. */
class DependencyInsertAdapter(@JvmField val database: WorkDatabase_Impl, @JvmField val kind: Int)
