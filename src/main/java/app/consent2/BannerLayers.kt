package app.consent2

import android.content.Context
import app.consent4.LoadContext
import app.predefinedui.PredefinedUiFactoryHolder

/** The consent layers of a loaded SDK on one screen. */
class BannerLayers(val context: Context, val sdk: LoadContext, val ui: PredefinedUiFactoryHolder, val layoutId: Int?, val landscape: Boolean) {
    /** Opens [layer], or the first layer when null. */
    fun start(layer: Any?) {
        throw UnsupportedOperationException("consent layers are not shown yet")
    }
}
