/*
 * Suspending task that loads the vendor list text from the state's vendor source, decodes it into
 * a VendorList and stores it on the holder's state, where kind 1 of ConsentCallbackHandler reads
 * it.
 */
package tcf.consent

import app.consent2.ConsentHolder
import app.core.IndexedInvoker
import app.dispatch.DispatcherScope
import app.json.JsonUtils
import com.usercentrics.tcf.core.model.gvl.VendorList
import kotlinx.serialization.decodeFromString

class VendorListFetcher(val holder: ConsentHolder) : suspend (DispatcherScope) -> Unit {
    override suspend fun invoke(scope: DispatcherScope) {
        val state = holder.state
        val source = state.vendorSource
        val vendorListResponse = source.load(IndexedInvoker(source, 5))
        val vendors = JsonUtils.json.decodeFromString<VendorList>(vendorListResponse)

        // A load or decode failure throws first, so vendorList is only replaced by a fully decoded
        // list.
        state.vendorList = vendors
    }
}
