// Stand-in for Sentry's obfuscated hint class io.sentry.hints.i_2: keeps the kind it is made with (its roles come with io.sentry.f1_2); r makes an okio path of a file.
package io.sentry.hints

import java.io.File
import okio.Path
import okio.Path.Companion.toOkioPath

class i_2(@JvmField val kind: Int) {
    companion object {
        @JvmStatic
        fun r(file: File): Path = file.toOkioPath()
    }
}
