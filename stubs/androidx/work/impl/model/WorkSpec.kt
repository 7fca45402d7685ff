// Stand-in for WorkManager's WorkSpec: its id and the worker's class name.
package androidx.work.impl.model

class WorkSpec(@JvmField val id: String, @JvmField val workerClassName: String)
