package predefined.ui

import androidx.camera.view.d_2
import app.dispatch.Customization

/** What the consent layers show: the customization, the labels, the first layer and the second (d_2 kind 13). */
class ConsentPolicy(
    @JvmField val customization: Customization,
    @JvmField val labels: ConsentLabels,
    @JvmField val firstLayer: UiConfig,
    @JvmField val secondLayer: d_2,
)
