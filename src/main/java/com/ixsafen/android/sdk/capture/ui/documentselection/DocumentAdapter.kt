package com.ixsafen.android.sdk.capture.ui.documentselection

import android.view.View
import com.ixsafen.android.sdk.capture.document.DocumentPages
import com.ixsafen.android.sdk.capture.upload.Captures

/** The document-type list. */
class DocumentAdapter {
    class DocumentViewHolder {
        companion object {
            /** A row's click: the listener gets the row's document type, the country code and the pages. */
            @JvmStatic
            @Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER")
            fun onRowClick(listener: Function3<*, *, *, *>?, item: DocumentDisplayItem?, countryCode: String?, pages: DocumentPages?, view: View) {
                (listener as ((Captures.DocumentType, String?, DocumentPages?) -> Any?)?)?.invoke(item!!.type, countryCode, pages)
            }
        }
    }
}
