/*
 * Serves fixture JSON from a temporary folder through a local ConsentServer. It then checks that
 * the request built by IndexedInvoker kind 3 and the VendorListFetcher both fetch and decode that
 * JSON.
 */
package app.core

import app.consent2.ConsentHolder
import app.dispatch.DispatcherScope
import app.events.EventBus
import app.http.UrlConnectionRestClient
import app.json.JsonUtils
import app.net.SettingNetworkResolver
import app.network.RestConfig
import consentcdn.ConsentServer
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.jsonObject
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import tcf.consent.VendorListFetcher
import java.io.File

/** Kinds 3 and 5: the additional-consent providers and the vendor list from the content hosts. */
class IndexedInvokerRequestTest {
    @get:Rule
    val dir = TemporaryFolder()

    @Test
    fun providersAndVendorListAreFetchedAndDecoded() {
        File(dir.root, "tcfac").mkdirs()
        // The fixtures sit at the paths the two requests ask for: one provider keyed 7, and a
        // vendor list of version 42 with vendor 1.
        File(dir.root, "tcfac/acp.json").writeText("""{"providers":{"7":{"name":"Ads"}}}""")
        File(dir.root, "gvl/v3").mkdirs()
        File(dir.root, "gvl/v3/en.json").writeText("""{"vendorListVersion":42,"vendors":{"1":{"id":1,"name":"V1"}}}""")
        ConsentServer(dir.root).use { server ->
            System.setProperty("consent.baseUrl", server.baseUrl)
            val api = RestConfig(UrlConnectionRestClient(5000), SettingNetworkResolver(), 0)
            val providers = JsonUtils.json.parseToJsonElement(api.load(IndexedInvoker(api, 3))).jsonObject
            assertEquals(setOf("7"), providers["providers"]!!.jsonObject.keys)

            val holder = ConsentHolder(ConsentHolder.State(api, api), EventBus())
            // runBlocking waits until the fetch in the wrapped scope is done, so the holder state
            // is filled when it is read.
            runBlocking { VendorListFetcher(holder).invoke(DispatcherScope(this)) }
            val vendors = holder.state.vendorList!!
            assertEquals(42, vendors.vendorListVersion)
            assertEquals("V1", vendors.vendors!!["1"]!!.name)
        }
    }
}
