// Stand-in for androidx.work's WorkRequest: an id, a work spec and tags.
package androidx.work

import common.WorkSpecRecord
import java.util.UUID

class WorkRequest(@JvmField val id: UUID, @JvmField val spec: WorkSpecRecord, @JvmField val tags: Set<String>)
