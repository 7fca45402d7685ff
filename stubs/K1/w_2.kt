// Stand-in for CameraX's obfuscated task that hands a surface output to its processor.
package K1

class w_2(@JvmField val a: Any?, @JvmField val b: Any?, @JvmField val kind: Int) : Runnable {
    override fun run() {}
}
