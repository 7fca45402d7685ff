package edittext

import android.text.Editable

/** The shared factory for edit texts' editables, made once. */
class EditableFactory : Editable.Factory() {
    companion object {
        @JvmField
        val LOCK = Any()

        @JvmField
        var instance: EditableFactory? = null

        @JvmField
        var watcherClass: Class<*>? = null
    }
}
