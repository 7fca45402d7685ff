// Stand-in for androidx.work's obfuscated future holder (m_2): the settable future (a) a worker's result completes.
package androidx.work

import com.google.common.util.concurrent.SettableFuture

class m_2<T>(@JvmField val a: SettableFuture<T> = SettableFuture.create())
