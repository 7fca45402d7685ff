// Stand-in for an obfuscated settings configuration: a is its generation.
package i8

class q_2(@JvmField val a: Int)
