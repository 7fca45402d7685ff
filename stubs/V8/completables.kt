// Stand-ins for RxJava's obfuscated completable operators: b_2 on-error-complete (c is its predicate),
// n_2 peek (source and callbacks).
package V8

class b_2(@JvmField val a: Any?, @JvmField val c: Any?, @JvmField val kind: Int)

class n_2(
    @JvmField val a: Any?,
    @JvmField val b: Any?,
    @JvmField val c: Any?,
    @JvmField val d: Any?,
    @JvmField val e: Any?
)
