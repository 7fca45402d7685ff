// Stand-in for the consent SDK's UCImageView: an ImageView with its pending image load.
package com.usercentrics.sdk.ui.components

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.widget.ImageView
import app.consent.model.CornerSettings
import app.consent4.ImageBitmap
import app.consent4.ImageData
import kotlinx.coroutines.Job

class UCImageView(context: Context) : ImageView(context) {
    @JvmField
    var loadJob: Job? = null

    var cornerSettings: CornerSettings? = null
        private set

    /** A bitmap is shown as it is; an image URL is not fetched and shows a grey placeholder. */
    fun setImage(image: ImageData) {
        if (image is ImageBitmap) setImageBitmap(image.bitmap) else setImageDrawable(ColorDrawable(Color.LTGRAY))
    }

    fun setCornerSettings(settings: CornerSettings) {
        cornerSettings = settings
    }
}
