package secondlayer

import android.content.Context
import androidx.appcompat.widget.F0_2

/** The consent banner's second layer. */
class SecondLayerView(context: Context) : F0_2(context)
