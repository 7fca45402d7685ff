// Stand-in for the obfuscated scheduled runnable D8.S0_2: b marks it cancelled.
package D8

class S0_2(@JvmField val task: Runnable?) : Runnable {
    @JvmField
    var b = false

    override fun run() {
        if (!b) task?.run()
    }
}
