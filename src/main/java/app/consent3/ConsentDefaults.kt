package app.consent3

import aa.d_2
import aa.r0_2
import ba.u_2

class ConsentDefaults(serializer: d_2) : u_2(serializer) {

    companion object {
        @JvmField
        val INSTANCE: ConsentDefaults

        init {
            // This call runs before INSTANCE is built; keep that order.
            M2.a.E(String)
            INSTANCE = ConsentDefaults(M2.a.a(r0_2.a))
        }
    }
}
