package banner

import android.content.Context
import android.widget.FrameLayout
import uitheme.UiTheme

/** The banner of one layer. */
class BannerView(context: Context, val theme: UiTheme) : FrameLayout(context)
