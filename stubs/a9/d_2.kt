// Stand-in for RxJava's obfuscated do-on-success operator: c is its consumer.
package a9

class d_2(@JvmField val b: Any?, @JvmField val c: Any?)
