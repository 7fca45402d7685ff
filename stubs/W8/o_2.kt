// Stand-in for an obfuscated Rx emitter of package W8: a holds the downstream observer.
package W8

import io.reactivex.rxjava3.core.Observer

class o_2(@JvmField val a: Observer<Any>)
