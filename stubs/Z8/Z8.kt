// Stand-ins for obfuscated Rx helpers of package Z8: an error forwarder with its disposable, and
// a value source with its sink.
package Z8

import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.disposables.Disposable

class m_2(@JvmField val a: Observer<Any>, @JvmField val d: Disposable)

class t0_2

class r_2(@JvmField val a_2: Sink) {
    fun interface Sink {
        fun b(value: t0_2)
    }
}
