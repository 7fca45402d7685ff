package app.consent2

import D8.ArgHolder
import android.content.Context
import androidx.appcompat.widget.M1_2
import androidx.camera.view.d_2
import app.compat.DelegatingHolder
import app.consent.layers.ConsentLayerBuilder
import app.consent.layers.GdprLayerBuilder
import app.consent.layers.TcfLayerBuilder
import app.consent4.BannerSettings
import app.consent4.ConsentDialog
import app.consent4.LoadContext
import app.consent4.ResultCallback
import app.consent4.UsercentricsConsentUserResponse
import app.dispatch.Customization
import app.errors.SdkException
import app.predefinedui.PredefinedUiFactoryHolder
import consent.AriaLabels
import consent.ServiceLabels
import predefined.ui.ButtonCustomizations
import predefined.ui.Service
import support.DialogState
import uiholder.UiComponents
import uiholder.UiHolder
import uiholder.UiSession
import uiholder.UiState
import uiroot.Layer
import uitheme.UiColors
import uitheme.UiTheme
import variant.UiVariant
import java.lang.ref.WeakReference
import java.util.UUID

/** The consent layers of a loaded SDK on one screen. */
class BannerLayers(val context: Context, val sdk: LoadContext, val ui: PredefinedUiFactoryHolder, val layoutId: Int?, val landscape: Boolean) {
    /** Gets the user's answer once the dialog closes, or the error when the layers cannot be built. */
    var callback: ResultCallback? = null
    /** The banner's style settings (button layout, logo, ...), as the caller gave them. */
    var bannerSettings: BannerSettings? = null

    /**
     * Opens [layer], or the first layer when null: the layers are built from the loaded settings, the answers
     * from the SDK's consents, and the dialog shows on [context]; without loaded settings the callback gets the error.
     */
    fun start(layer: Any?) {
        val settings = sdk.core.settings.value.settings
        // An offline init restores the stored consents, not the settings the layers are built from: the answer is that error.
        val cmp = ui.consentManager.dataFacade.settingsService.current
            ?: run { callback?.invoke(SdkException("The consent layers need the settings, which an offline initialization does not load.", null)); return }
        val services = settings.services.map { Service(it.templateId, it.categorySlug, name = it.name) }
        val customization = Customization(ButtonCustomizations())
        val variant = ui.consentManager.variant ?: UiVariant.DEFAULT
        // The regime's layers: the settings load's layer contents for GDPR (ui) and TCF (tcfUi), the CCPA section for CCPA.
        val policy = when (variant) {
            UiVariant.CCPA -> ConsentLayerBuilder(
                cmp.settings, customization, d_2(M1_2(controllerIdTitle = "Controller ID", copiedText = "Copied"), ServiceLabels(), AriaLabels()),
                settings.id, cmp.categories, services, false, cmp.legalBasis,
            ).buildConfig()
            UiVariant.TCF -> TcfLayerBuilder(
                cmp.settings, customization, settings.tcfUi as ArgHolder, sdk.core.tcfSettings.value, settings.id, cmp.categories, services, cmp.legalBasis,
            ).buildConfig()
            else -> GdprLayerBuilder(cmp.settings, customization, settings.ui as d_2, settings.id, cmp.categories, services, cmp.legalBasis).buildConfig()
        }
        val actions = d_2(sdk, variant, settings.id)
        val state = DialogState().apply {
            contextRef = WeakReference(context)
            onDismiss = { response: UsercentricsConsentUserResponse -> callback?.invoke(response) }
        }
        val uiHolder = UiHolder(UiState(sdk, settings.id), UiSession(UUID.randomUUID().toString(), UiComponents(policy, actions)), actions)
        val dialog = ConsentDialog(context, UiTheme(UiColors(null)), bannerSettings, layoutId, false, DelegatingHolder(state), uiHolder)
        state.dialog = dialog
        dialog.showContent(if (layer == Layer.SECOND) Layer.SECOND else Layer.FIRST)
    }
}
