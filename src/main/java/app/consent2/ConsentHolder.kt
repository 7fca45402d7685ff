package app.consent2

import app.events.EventBus
import app.network.RestConfig
import com.usercentrics.tcf.core.model.gvl.Declarations
import com.usercentrics.tcf.core.model.gvl.VendorList

/** The TCF loading side: where the vendor list and declarations come from, what was loaded, and the bus its steps run on. */
class ConsentHolder(val state: State, val eventBus: EventBus) {
    class State(val declarationSource: RestConfig, val vendorSource: RestConfig) {
        var declarations: Declarations? = null
        var vendorList: VendorList? = null
    }
}
