package app.consent2

import android.content.Context
import app.consent4.LoadContext
import app.predefinedui.PredefinedUiFactoryHolder
import java.lang.ref.WeakReference

/** A screen that asked for the consent layers (or a language change), held weakly so a closed screen can go. */
class LanguageSwitch(val contextRef: WeakReference<Context>) {
    companion object {
        /** The layers [ui] holds for [sdk], to show on [context]; start opens them. */
        fun load(switch: LanguageSwitch, context: Context, sdk: LoadContext, layoutId: Int?, landscape: Boolean, ui: PredefinedUiFactoryHolder) =
            BannerLayers(context, sdk, ui, layoutId, landscape)
    }
}
