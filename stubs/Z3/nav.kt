// Stand-ins for obfuscated navigation types: B_2 a navigator, F_2 its kind that is used, r_2 a destination.
package Z3

import android.os.Bundle

abstract class B_2 {
    abstract fun u(destination: r_2, bundle: Bundle?, options: x3.m_2?)
}

open class F_2 : B_2() {
    @JvmField
    val navigated = ArrayList<r_2>()

    override fun u(destination: r_2, bundle: Bundle?, options: x3.m_2?) {
        navigated.add(destination)
    }
}

class r_2(@JvmField val id: Int)
