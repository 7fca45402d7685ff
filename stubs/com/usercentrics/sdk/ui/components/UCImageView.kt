// Stand-in for the consent SDK's UCImageView: an ImageView; d is its pending image load.
package com.usercentrics.sdk.ui.components

import android.content.Context
import android.widget.ImageView
import kotlinx.coroutines.Job

class UCImageView(context: Context) : ImageView(context) {
    @JvmField
    var d: Job? = null
}
