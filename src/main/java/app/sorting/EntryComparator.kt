package app.sorting

import com.usercentrics.sdk.services.tcf.interfaces.TCFStack
import predefined.ui.LanguageEntry

/** Kind 20 orders TCF stacks by their id; any other kind orders language entries by their code. */
class EntryComparator(@JvmField val kind: Int) : Comparator<Any> {
    override fun compare(a: Any, b: Any): Int = when (kind) {
        20 -> (a as TCFStack).id.compareTo((b as TCFStack).id)
        else -> (a as LanguageEntry).code.compareTo((b as LanguageEntry).code)
    }
}
