// Stand-in for an obfuscated navigation callback (p: arguments and options).
package R3

import android.os.Bundle

interface T_2 {
    fun p(bundle: Bundle?, m: x3.m_2?)
}
