/*
 * Checks the consent layers that the plugin opens after an init with settings served from the test
 * folder. Each test sends a show method on the plugin channel and polls until Robolectric reports
 * the newest dialog as showing. It then finds views by their text in the dialog's view tree,
 * clicks or sets them, and idles the main looper after each click. Last, it checks the channel's
 * reply map and the service statuses that the SDK controller stored. The setup in start must
 * finish before any show call, because the layers are built from the loaded settings.
 */
package app.consent2

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.consent4.ConsentPluginApp
import app.consent4.ConsentSdk
import consent.tcf.codec.BitFieldCodec
import consent.tcf.codec.BitVector
import consent.tcf.codec.IntCodec
import consent.tcf.codec.VendorRangeCodec
import com.tortenix.mx.R
import com.usercentrics.sdk.ui.components.UCImageView
import com.usercentrics.sdk.ui.components.UCToggle
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.util.Base64

/** The consent layers as Dart opens them through the plugin after an init against the local content server. */
@RunWith(RobolectricTestRunner::class)
class BannerLayersTest {
    /**
     * The rule is a TemporaryFolder, so every test gets a fresh folder of content files, and the
     * rule closes the local server after the test.
     */
    @get:Rule
    val app = ConsentPluginApp()

    /**
     * This writes a file under the rule's folder and creates its parent directories. A file must
     * be written before the init that requests it.
     */
    private fun put(path: String, json: String) = app.put(path, json)

    @Before
    fun start() {
        // The labels and texts in the next file are the strings that the tests later look for on
        // screen, such as "Your privacy", "Manage", "OK" and "Do not sell my data".
        put("settings/S1/1.0.0/languages.json", """["en"]""")
        put("settings/S1/1.0.0/en.json", """{"settings":{"labels":{"J0":"","I0":"","U":"","f0":"","D":"Privacy policy"},"f":"https://example.com/privacy","u":{"a_2":"https://example.com/logo.png"},
            "s":{"a_2":"Do not sell my data","b":"OK","f":"Manage","c":"Your privacy","o":true,"p":"We use data","d":"Settings","e":"Choose"},
            "b":{"a_2":"Categories","b":"Services"},"q":["en"],"d":"en",
            "F":[{"a_2":"essential","d":true,"b":"Essential"},{"a_2":"marketing","b":"Marketing"}],
            "E":[{"a_2":"t1","e":"essential"},{"a_2":"t2","e":"marketing"}],"j":"S1","c":"CPRA"},
            "services":[{"a_2":"t1","e":"Core"},{"a_2":"t2","e":"Ads"}]}""")
        // This supplies the "Ads data" text, which appears only after the service "Ads" is clicked
        // in the second layer.
        put("translations/translations-en.json", """{"a_2":{"f":"Controller ID"},"b":{"t2":"Ads data"}}""")
        // The app must start first: it serves the folder and sets the base URL property before the
        // activity and the init use them.
        app.start()
        init("S1")
    }

    /**
     * initialize is run until it answers, and then isReady is polled. If isReady gives no answer
     * within ten seconds, the await throws "timed out".
     */
    private fun init(settingsId: String) {
        app.call("initialize", mapOf("settingsId" to settingsId, "defaultLanguage" to "en", "version" to "1.0.0"))
        app.await(app.send("isReady"))
    }

    /** Opens [layer] and runs [answer] on it; the channel's reply. */
    private fun show(layer: String, answer: () -> Unit): Map<*, *> {
        // The message is sent before the wait, so the reply reads NONE until the layer closes and
        // answers.
        val reply = send(layer, null)
        // Until a dialog exists, getLatestDialog gives null and the poll keeps idling. The same
        // happens while the dialog is not yet showing.
        await { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing } }
        answer()
        // The reply comes only after answer has closed the layer. If it is not a map, the cast
        // throws.
        return await(reply) as Map<*, *>
    }

    /**
     * This flips the checked state of the toggle with exactly this text. single throws if no
     * toggle or more than one toggle matches.
     */
    private fun toggle(text: String) = shown().filterIsInstance<UCToggle>().single { it.text == text }.let { it.isChecked = !it.isChecked }

    private fun send(method: String, message: Map<String, Any?>?) = app.send(method, message)

    private fun <T> await(read: () -> T?) = app.await(read)

    /**
     * The view tree is walked depth first, and each parent comes before its children. For example,
     * a group holding two text views gives [group, text1, text2], and a view that is not a
     * ViewGroup gives only itself.
     */
    private fun views(root: View): List<View> = listOf(root) + ((root as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    /**
     * A view is kept if it is shown on screen or if its own visibility is VISIBLE. So a VISIBLE
     * child under a hidden parent is still kept.
     */
    private fun shown() = views(ShadowDialog.getLatestDialog().window!!.decorView).filter { it.isShown || it.visibility == View.VISIBLE }

    private fun texts() = shown().filterIsInstance<TextView>().map { it.text.toString() }

    /**
     * If a label appears more than once, last picks the view that comes latest in tree order.
     * Idling runs the work that the click posted, so the next assertion sees the new state.
     */
    private fun click(text: String) {
        shown().filterIsInstance<TextView>().last { it.text.toString() == text }.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * This maps each stored service id to its status. It throws if the SDK controller is not set.
     */
    private fun stored() = ConsentSdk.sdkController!!.core.deviceStorage.value.settings.services.associate { it.id to it.status }

    @Test
    fun firstLayerShowsTheSettingsAndAcceptAllStoresAnswersAndCloses() {
        // The message lists the buttons that the first layer should show. The test then expects
        // the labels "Accept all", "Deny all" and "More".
        val answer = send("showFirstLayer", mapOf("buttons" to listOf("ACCEPT_ALL", "DENY_ALL", "MORE")))
        await { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing } }
        assertTrue(texts().containsAll(listOf("Your privacy", "We use data", "Accept all", "Deny all", "More")))
        // The logo is found by resource id, not by text. The settings give a logo URL, so the
        // image view is expected to be visible.
        val logo = ShadowDialog.getLatestDialog().findViewById<UCImageView>(R.id.ucMobileSDKIdLogoImage)
        assertEquals(View.VISIBLE, logo!!.visibility)

        click("Accept all")
        val reply = await(answer) as Map<*, *>
        assertEquals("ACCEPT_ALL", reply["userInteraction"])
        // The consents are compared as a set, because their order in the reply is not checked.
        assertEquals(setOf(mapOf("templateId" to "t1", "status" to true), mapOf("templateId" to "t2", "status" to true)), (reply["consents"] as List<*>).toSet())
        assertEquals(mapOf("t1" to true, "t2" to true), stored())
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
    }

    @Test
    fun okSavesTheOptOutToggle() {
        val answer = send("showFirstLayer", null)
        await { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing } }
        // The toggle's state is set directly, without a click, so only the stored result of OK is
        // tested.
        shown().filterIsInstance<UCToggle>().single { it.text == "Do not sell my data" }.isChecked = true
        click("OK")
        assertEquals("DENY_ALL", (await(answer) as Map<*, *>)["userInteraction"])
        // The opt-out gives DENY_ALL, yet t1 stays true and only t2 becomes false.
        assertEquals(mapOf("t1" to true, "t2" to false), stored())
    }

    @Test
    fun manageOpensTheSecondLayerInTheSameDialog() {
        send("showFirstLayer", null)
        await { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing } }
        // The second layer replaces the first inside the same dialog. Its title appears and the
        // first layer's description is gone.
        click("Manage")
        assertTrue(texts().containsAll(listOf("Settings", "Marketing")))
        assertFalse(texts().contains("We use data"))
    }

    @Test
    fun secondLayerListsCategoriesAndServicesAndSavesTheToggles() {
        val answer = send("showSecondLayer", null)
        await { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing } }
        assertTrue(texts().containsAll(listOf("Settings", "Categories", "Essential", "Marketing", "Core", "Ads", "Privacy policy")))
        // Only the service names are shown, never the raw template id.
        assertFalse(texts().contains("t2"))

        // Clicking a service name opens its details. The description comes from the translations
        // file, and the section labels are checked next to it.
        click("Ads")
        assertTrue(texts().containsAll(listOf("Ads data", "Purposes", "Legal basis", "Retention period")))
        click("Privacy policy")
        // The privacy link starts an activity whose data is the URL from the settings. This is
        // read from the shadow of the activity.
        assertEquals("https://example.com/privacy", shadowOf(app.activity).nextStartedActivity.dataString)

        shown().filterIsInstance<UCToggle>().single { it.text == "Marketing" }.isChecked = true
        click("Save")
        val reply = await(answer) as Map<*, *>
        assertEquals("GRANULAR", reply["userInteraction"])
        // Marketing turned on plus Save gives GRANULAR, with both services stored as true.
        assertEquals(mapOf("t1" to true, "t2" to true), stored())
    }

    @Test
    fun closeAnswersNoInteractionAndStoresNothing() {
        val answer = send("showSecondLayer", null)
        await { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing } }
        // The statuses are read before the click, so a Close that writes anything would fail the
        // equality below.
        val before = stored()
        click("Close")
        val reply = await(answer) as Map<*, *>
        assertEquals("NO_INTERACTION", reply["userInteraction"])
        assertEquals(before, stored())
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
    }

    /**
     * These settings have other label keys and no "c" entry. The same app is then initialized
     * again with G1.
     */
    @Test
    fun gdprSettingsOpenTheirLayersAndStoreAcceptAllDenyAllAndSave() {
        put("settings/G1/1.0.0/languages.json", """["en"]""")
        put("settings/G1/1.0.0/en.json", """{"settings":{"labels":{"J0":"","I0":"","U":"","f0":"","firstLayerTitle":"We value privacy",
            "secondLayerTitle":"Your choices","secondLayerDescription":"Pick what we may use"},"bannerMessage":"Cookies help us","b":{"a_2":"Categories","b":"Services"},
            "F":[{"a_2":"essential","d":true,"b":"Essential"},{"a_2":"marketing","b":"Marketing"}],
            "E":[{"a_2":"t1","e":"essential"},{"a_2":"t2","e":"marketing"}],"j":"G1"},"services":[{"a_2":"t1","e":"Core"},{"a_2":"t2","e":"Ads"}]}""")
        init("G1")
        // show sends the request, runs the block while the layer is open, and returns the reply's
        // map.
        assertEquals("ACCEPT_ALL", show("showFirstLayer") {
            assertTrue(texts().containsAll(listOf("We value privacy", "Cookies help us", "Accept all", "Deny all", "More")))
            click("Accept all")
        }["userInteraction"])
        assertEquals(mapOf("t1" to true, "t2" to true), stored())
        // Deny all in the second layer keeps t1 true and sets t2 false, as checked below.
        assertEquals("DENY_ALL", show("showSecondLayer") {
            assertTrue(texts().containsAll(listOf("Your choices", "Pick what we may use", "Essential", "Marketing", "Core", "Ads")))
            click("Deny all")
        }["userInteraction"])
        assertEquals(mapOf("t1" to true, "t2" to false), stored())
        // Marketing is false after the deny, so toggle turns it on. Save then stores both as true
        // and answers GRANULAR.
        assertEquals("GRANULAR", show("showSecondLayer") { toggle("Marketing"); click("Save") }["userInteraction"])
        assertEquals(mapOf("t1" to true, "t2" to true), stored())
    }

    @Test
    fun tcfChoicesReachTheStoredTcString() {
        put("settings/T1/1.0.0/languages.json", """["en"]""")
        put("settings/T1/1.0.0/en.json", """{"settings":{"labels":{"J0":"","I0":"","U":"","f0":"","F":"Ad choices","G":"TCF settings","H":"Details",
            "I":"Our purposes","J":"Special features","K":"Vendors"},"n":true,"t":{"P":[1,2],"i":"We and our partners","cmpId":5},
            "F":[{"a_2":"essential","d":true,"b":"Essential"}],"E":[{"a_2":"t1","e":"essential"}],"j":"T1"},"services":[{"a_2":"t1","e":"Core"}]}""")
        // The vendor list has version 7, two purposes, one special feature and two vendors. These
        // are the ids that appear in the decoded TC string.
        put("gvl/v3/en.json", """{"vendorListVersion":7,"purposes":{"1":{"id":1,"name":"Store"},"2":{"id":2,"name":"Ads"}},
            "specialFeatures":{"1":{"id":1,"name":"Geo"}},"vendors":{"1":{"id":1,"name":"V1","purposes":[1]},"2":{"id":2,"name":"V2","purposes":[2]}}}""")
        init("T1")
        show("showFirstLayer") {
            assertTrue(texts().containsAll(listOf("Ad choices", "We and our partners")))
            click("Accept all")
        }
        // cmp id, list version, special features, purposes, vendor consents, vendor legitimate interests
        assertEquals(listOf(listOf(5), listOf(7), listOf(1), listOf(1, 2), listOf(1, 2), listOf(1, 2)), tcString())
        // Deny all clears every set of choices, while the CMP id and the list version stay.
        show("showSecondLayer") {
            assertTrue(texts().containsAll(listOf("TCF settings", "Our purposes", "Store", "Special features", "Geo", "Vendors", "V1", "V2", "Core")))
            click("Deny all")
        }
        assertEquals(listOf(listOf(5), listOf(7), listOf(), listOf(), listOf(), listOf()), tcString())
        // Store is purpose 1 and V2 is vendor 2, so only those ids stay set: purposes [1], vendor
        // consents [2] and legitimate interests [2].
        show("showSecondLayer") { toggle("Store"); toggle("V2"); click("Save") }
        assertEquals(listOf(listOf(5), listOf(7), listOf(), listOf(1), listOf(2), listOf(2)), tcString())
    }

    /** The stored TC string's core segment, read with the codec's decoders. */
    private fun tcString(): List<List<Int>> {
        // The IAB key is read from the app's default shared preferences file, the package name
        // plus "_preferences", in private mode. The !! below fails if the key is absent.
        val prefs = app.activity.getSharedPreferences(app.activity.packageName + "_preferences", 0)
        val bytes = Base64.getUrlDecoder().decode(prefs.getString("IABTCF_TCString", null)!!)
        // Each byte becomes eight bits, and masking with 0xff keeps negative bytes at eight
        // digits. For example, -1 gives "11111111" and 5 gives "00000101".
        val bits = bytes.joinToString("") { (it.toInt() and 0xff).toString(2).padStart(8, '0') }
        // This lists the 1-based positions that are set. For example, a purposes field starting
        // "11" and then all zeros gives [1, 2].
        fun ids(vector: BitVector) = (1..vector.size).filter { vector.isSet(it) }
        // In the TCF v2 core segment, the fixed fields end at bit 213, where the vendor consent
        // section starts. The bit count it used, consumed, shows where the legitimate interest
        // section begins.
        val consents = VendorRangeCodec.decodeVendorRange(bits.substring(213))
        // The fixed offsets follow the core layout: bits 78 to 90 are the CMP id, 120 to 132 the
        // vendor list version, 140 to 152 the special feature opt-ins and 152 to 176 the purpose
        // consents.
        return listOf(
            listOf(IntCodec.decode(12, bits.substring(78, 90)).toInt()), listOf(IntCodec.decode(12, bits.substring(120, 132)).toInt()),
            ids(BitFieldCodec.decodeBitField(bits.substring(140, 152), 12)), ids(BitFieldCodec.decodeBitField(bits.substring(152, 176), 24)),
            ids(consents), ids(VendorRangeCodec.decodeVendorRange(bits.substring(213 + consents.consumed))),
        )
    }
}
