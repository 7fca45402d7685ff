// Stand-in for datatransport's synchronization guard: runs a critical section under one lock.
package com.google.android.datatransport.runtime.synchronization

class SynchronizationGuard {
    fun interface CriticalSection<T> {
        fun execute(): T
    }

    fun <T> runCriticalSection(section: CriticalSection<T>): T = synchronized(this) { section.execute() }
}
