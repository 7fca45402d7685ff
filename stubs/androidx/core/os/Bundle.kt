// Stand-in for androidx.core's bundleOf (an AAR): a Bundle of string (or null) values by key.
package androidx.core.os

import android.os.Bundle

fun bundleOf(vararg pairs: Pair<String, Any?>): Bundle = Bundle(pairs.size).apply {
    pairs.forEach { (key, value) ->
        when (value) {
            null, is String -> putString(key, value as String?)
            else -> throw IllegalArgumentException("Illegal value type ${value.javaClass.name} for key \"$key\"")
        }
    }
}
