package firstlayer

import android.content.Context
import androidx.appcompat.widget.F0_2

/** The consent banner's first layer. */
class FirstLayerView(context: Context) : F0_2(context)
