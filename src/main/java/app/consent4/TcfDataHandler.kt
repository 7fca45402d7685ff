/*
 * Receives TCF data, builds a TcfContext from the current country plus the data's purposes and
 * vendors, and applies mediation to the stored consents with it. Kind 0 then finishes the flow
 * with the TC string, the owner's current result consents and the same items. Any other kind stops
 * after mediation.
 */
package app.consent4

import com.usercentrics.sdk.UsercentricsServiceConsent
import com.usercentrics.sdk.services.tcf.interfaces.TCFData
import mediation.TcfContext

class TcfDataHandler(
    private val owner: ConsentHandler,
    private val items: ArrayList<UsercentricsServiceConsent>,
    private val kind: Int,
) : (TCFData) -> Unit {
    override fun invoke(tcfData: TCFData) {
        when (kind) {

            0 -> {
                // The TCF context combines the current location's country with the purposes and
                // vendors of the TCF data.
                val tcfContext = TcfContext(owner.state.locator.value.location.country(), tcfData.purposes, tcfData.vendors)
                owner.applyMediation(items, tcfContext)

                // The result is read only after applyMediation has run.
                val result = owner.result()

                val finish = tcfData.tcString
                owner.finish(
                    finish,
                    result.consents,
                    items,
                )
            }
            else -> {
                // This builds the same context as kind 0, but no finish call follows.
                val tcfContext = TcfContext(owner.state.locator.value.location.country(), tcfData.purposes, tcfData.vendors)
                owner.applyMediation(items, tcfContext)
            }
        }
    }
}
