/*
 * Adds at most one logo child to the given container, chosen by the current value of the view
 * model's logo state. A hidden or null state adds an invisible placeholder, an ImageLogo adds a
 * center-cropped image with capped height, and an AlignedImage adds an image of fixed height
 * fitted to its alignment. Any other state adds nothing. The margins depend on whether the layer
 * settings give a logo URL or ask to hide the logo.
 */
package app.consent.ui

import android.content.res.Resources
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.appcompat.widget.F0_2
import androidx.datastore.preferences.protobuf.z0_2
import app.consent.layer.LayerController
import app.consent.model.CornerSettings
import app.consent4.AlignedImage
import app.consent4.HiddenLogo
import app.consent4.ImageLogo
import app.consent4.Alignment
import com.usercentrics.sdk.R
import com.usercentrics.sdk.ui.components.UCImageView

/**
 * Logo view binder. Selects image source based on available data.
 */
object LogoBinder {

    @JvmField
    val defaultAlignment: Alignment = Alignment.START

    @JvmStatic
    fun bindLogo(
        container: F0_2,
        cornerRadius: Float,
        viewModel: LayerController
    ) {
        val layerSettings = viewModel.layerSettings.logo
        // hasLogo is true when a logo URL is set or hideLogo is explicitly true; a null hideLogo
        // counts as false.
        val hasLogo = layerSettings.logoUrl != null || layerSettings.hideLogo == true
        val desc = viewModel.ariaLabels.description

        when (val state = viewModel.logoSettings.value) {
            // A null logo state is handled the same as HiddenLogo.
            HiddenLogo, null -> {
                // The placeholder still takes up space, because INVISIBLE views are laid out, and
                // it is sized to the container's current height.
                val params = LinearLayoutCompat.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    container.height
                )
                val smallMargin = container.resources.getDimensionPixelOffset(R.dimen.ucFirstLayerLogoMargin)
                // The bottom margin is ucFirstLayerLogoMargin only when hasLogo is false, and zero
                // otherwise.
                params.setMargins(0, 0, 0, if (hasLogo) 0 else smallMargin)

                val logoView = View(container.context)
                logoView.visibility = View.INVISIBLE
                container.addView(logoView, params)
            }
            is ImageLogo -> {
                val params = LinearLayoutCompat.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                val smallMargin = container.resources.getDimensionPixelOffset(R.dimen.ucFirstLayerLogoMargin)
                params.setMargins(0, 0, 0, if (hasLogo) 0 else smallMargin)

                val maxHeight = Resources.getSystem().displayMetrics.heightPixels

                val imageView = UCImageView(container.context)
                imageView.id = R.id.ucMobileSDKIdLogoImage
                imageView.setImage(state.image)
                imageView.adjustViewBounds = true
                imageView.scaleType = ImageView.ScaleType.CENTER_CROP
                imageView.contentDescription = desc
                imageView.setCornerSettings(
                    CornerSettings(cornerRadius, cornerRadius)
                )
                // The cap is a third of the screen height; e.g. a 2400-pixel display limits the
                // image to 800 pixels, and a non-positive reading leaves the default.
                if (maxHeight > 0) {
                    imageView.maxHeight = maxHeight / 3
                }
                container.addView(imageView, params)
            }
            is AlignedImage -> {
                val previewAlignment = state.alignment ?: defaultAlignment
                // An explicit height goes through z0_2.n with the container's context and is
                // truncated to Int; without one, the ucFirstLayerLogoHeight dimension is used.
                val resolvedHeight = state.height?.let {
                    z0_2.n(container.context, it).toInt()
                } ?: container.resources.getDimensionPixelOffset(R.dimen.ucFirstLayerLogoHeight)

                val params = LinearLayoutCompat.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    resolvedHeight
                )
                val margin = container.resources.getDimensionPixelOffset(R.dimen.ucFirstLayerLogoMargin)
                // The side and bottom margins are always the logo margin; here the top margin, not
                // the bottom, is the one that depends on hasLogo being false.
                params.setMargins(margin, if (!hasLogo) margin else 0, margin, margin)

                val imageView = UCImageView(container.context)
                imageView.id = R.id.ucMobileSDKIdLogoImage
                imageView.setImage(state.image)
                // The FIT scale types keep the image's aspect ratio and pin it to the start,
                // center or end.
                val scaleType = when (previewAlignment) {
                    Alignment.START -> ImageView.ScaleType.FIT_START
                    Alignment.CENTER -> ImageView.ScaleType.FIT_CENTER
                    Alignment.END -> ImageView.ScaleType.FIT_END
                }
                imageView.scaleType = scaleType
                imageView.contentDescription = desc
                container.addView(imageView, params)
            }
            else -> Unit
        }
    }
}
