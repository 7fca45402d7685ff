// Stand-in for RxJava's obfuscated and-then operator: a completable (a) followed by an observable (b).
package Y8

class b_2(@JvmField val a: Any?, @JvmField val b: Any?, @JvmField val kind: Int)
