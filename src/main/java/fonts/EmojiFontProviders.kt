package fonts

import android.content.Context
import android.content.Intent
import emojifont.FontMetadataLoader

object EmojiFontProviders {
    /** The font config of the installed emoji font provider, or null when none is installed. */
    @JvmStatic
    fun createFontConfig(context: Context): FontConfig? {
        val providers = context.packageManager.queryIntentContentProviders(Intent("androidx.content.action.LOAD_EMOJI_FONT"), 0)
        val provider = providers.firstOrNull { it.providerInfo != null }?.providerInfo ?: return null
        return FontConfig(FontMetadataLoader(context, provider.authority))
    }

    class FontConfig(@JvmField val loader: FontMetadataLoader)
}
