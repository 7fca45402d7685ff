package app.consent4

import com.usercentrics.sdk.UsercentricsServiceConsent
import com.usercentrics.sdk.services.tcf.interfaces.TCFData
import mediation.TcfContext

/**
 * Kind 0 applies mediation and then finishes with the current result. Any other kind only applies
 * mediation.
 */
class TcfDataHandler(
    private val owner: ConsentHandler,
    private val items: ArrayList<UsercentricsServiceConsent>,
    private val kind: Int,
) : (TCFData) -> Unit {
    override fun invoke(p0: TCFData) {
        when (kind) {

            0 -> {
                val tcfData = p0

                // The TCF context combines the current location's country with fields b and f of
                // the TCF data.
                val tcfContext = TcfContext(owner.state.locator.value.location.country(), tcfData.b, tcfData.f)
                owner.applyMediation(items, tcfContext)

                // The result is read after mediation has been applied, so finish receives the
                // consents as they stand at that point.
                val result = owner.result()

                val finish = tcfData.g
                owner.finish(
                    finish,
                    result.consents,
                    items,
                )
            }
            else -> {
                val tcfData = p0

                val tcfContext = TcfContext(owner.state.locator.value.location.country(), tcfData.b, tcfData.f)
                owner.applyMediation(items, tcfContext)
            }
        }
    }
}
