// Stand-in for an obfuscated Bundle helper of package G0 (typed parcelable lists, API 33+).
package G0

import android.os.Bundle
import android.os.Parcelable

object e_2 {
    @JvmStatic
    fun q(extras: Bundle): ArrayList<Parcelable>? = extras.getParcelableArrayList("selectedItems", Parcelable::class.java)
}
