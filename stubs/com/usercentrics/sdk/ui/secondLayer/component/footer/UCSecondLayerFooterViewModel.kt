// Stand-in for the Usercentrics UI's second-layer footer view model: its button handler and the layer's toggle state.
package com.usercentrics.sdk.ui.secondLayer.component.footer

import app.buttons.ButtonModel

class UCSecondLayerFooterViewModel(val buttonHandler: ButtonHandler) {
    val layerState = LayerState()

    fun interface ButtonHandler {
        fun onButtonClick(type: ButtonModel.Type)
    }

    class LayerState {
        var toggleChecked = false
    }
}
