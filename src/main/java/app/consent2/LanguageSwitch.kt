package app.consent2

import android.content.Context
import app.consent4.ConsentSdk
import app.consent4.ResultCallback
import app.layout.PresentationStyle
import app.consent4.LoadContext
import app.predefinedui.PredefinedUiFactoryHolder
import app.predefinedui.PredefinedUiHolder
import uiroot.Layer
import java.lang.ref.WeakReference

/** A screen that asked for the consent layers (or a language change), held weakly so a closed screen can go. */
class LanguageSwitch(val contextRef: WeakReference<Context>) {
    /** The layer asked for; null opens the first. */
    var layer: Layer? = null
    /** The banner's style settings, as the caller gave them. */
    var bannerSettings: app.consent4.BannerSettings? = null

    /** Opens [layer] of the loaded SDK; [callback] gets the user's answer. */
    fun show(layer: Layer, style: PresentationStyle, callback: ResultCallback) {
        this.layer = layer
        val ui = PredefinedUiHolder(PredefinedUiHolder.Data(PredefinedUiHolder.Settings(PredefinedUiHolder.Layout(style))))
        ResultDispatcher(ConsentSdk.sdkController!!, null, { holder: PredefinedUiFactoryHolder ->
            ResultDispatcher(null, 3, this, callback).invoke(holder)
            Unit
        }).invoke(ui)
    }

    companion object {
        /** The layers [ui] holds for [sdk], to show on [context]; start opens them. */
        fun load(switch: LanguageSwitch, context: Context, sdk: LoadContext, layoutId: Int?, landscape: Boolean, ui: PredefinedUiFactoryHolder) =
            BannerLayers(context, sdk, ui, layoutId, landscape)
    }
}
