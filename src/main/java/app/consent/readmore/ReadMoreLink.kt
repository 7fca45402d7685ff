package app.consent.readmore

import androidx.appcompat.widget.F0_2
import app.consent.layer.LayerController
import app.consent.ui.MultiActionClickListener
import app.theme.UiTheme
import com.usercentrics.sdk.ui.components.UCTextView

/** The first layer's "read more" link: shown under the short message until the layer is expanded. */
object ReadMoreLink {
    @JvmStatic
    var expanded = false

    @JvmStatic
    fun createOrRemoveReadMoreView(container: F0_2, theme: UiTheme, viewModel: LayerController) {
        val label = viewModel.footerText.value as String?
        if (label == null || viewModel.expanded) return
        val view = UCTextView(container.context)
        view.text = label
        view.applyTheme(theme)
        view.setOnClickListener(MultiActionClickListener(viewModel, container, view, theme, 0))
        container.addView(view)
    }
}
