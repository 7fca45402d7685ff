/*
 * A single-method callback that is handed the Typeface once a font is retrieved.
 */
package app.fonts

import android.graphics.Typeface

fun interface FontRetrievalCallback {
    fun onFontRetrieved(typeface: Typeface)
}
