/*
 * ConsentLayerBuilder turns consent settings, button customization, labels, categories, services
 * and legal-basis text into a config with a first layer, a second layer and labels. The build
 * helper fixes all of these and varies only the CCPA settings and the available languages, so each
 * test shows how those two inputs shape both layers.
 */
package app.consent.layers

import androidx.appcompat.widget.M1_2
import androidx.camera.view.d_2
import app.dispatch.Customization
import app.header.HeaderData
import app.ui.footer.FooterData
import com.usercentrics.sdk.v2.settings.data.CCPASettings
import com.usercentrics.sdk.v2.settings.data.SecondLayerSettings
import com.usercentrics.sdk.v2.settings.data.UsercentricsCategory
import com.usercentrics.sdk.v2.settings.data.UsercentricsLabels
import com.usercentrics.sdk.v2.settings.data.UsercentricsSettings
import com.usercentrics.sdk.v2.translation.data.LegalBasisLabels
import com.usercentrics.sdk.v2.translation.data.LegalBasisLocalization
import consent.AriaLabels
import consent.ServiceLabels
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import predefined.ui.ActionButton
import predefined.ui.ButtonCustomizations
import predefined.ui.CardItem
import predefined.ui.CategoriesTabContent
import predefined.ui.ConsentAction
import predefined.ui.Service
import predefined.ui.ServiceDetailsContent
import predefined.ui.ServiceList
import predefined.ui.ServicesTabContent
import predefined.ui.Tab

class ConsentLayerBuilderTest {
    private val labels = UsercentricsLabels("", "", "", "", privacyPolicyLinkText = "Privacy policy", imprintLinkText = "Imprint")
    /**
     * p2 is excluded; p1 and p2 belong to marketing, p3 to essential.
     */
    private val services = listOf(Service("p1", "marketing"), Service("p2", "marketing", isExcluded = true), Service("p3", "essential"))
    private val categories = listOf(UsercentricsCategory("essential", true, false, "Needed"), UsercentricsCategory("marketing", false, false, "Ads"))

    /**
     * The imprint URL is empty, and only the privacy policy link comes out on the first layer.
     */
    private fun build(ccpa: CCPASettings, languages: List<String>) = ConsentLayerBuilder(
        UsercentricsSettings(
            labels, ccpa = ccpa, secondLayer = SecondLayerSettings("Categories", "Services"), privacyPolicyUrl = "https://privacy", imprintUrl = "",
            enablePoweredBy = true, languagesAvailable = languages, language = "en",
        ),
        Customization(ButtonCustomizations()),
        d_2(M1_2(controllerIdTitle = "Controller ID", copiedText = "Copied"), ServiceLabels(), AriaLabels()),
        "ctrl-1", categories, services, false,
        LegalBasisLocalization(LegalBasisLabels("Controller ID"), mapOf("p1" to "Purposes: ads")),
    ).buildConfig()

    /**
     * Reduces rows of ActionButtons to their actions so button layouts compare as nested lists.
     */
    private fun labels(rows: List<*>) = rows.map { row -> (row as List<*>).map { (it as ActionButton).action } }

    @Test
    fun ccpaSettingsBuildBothLayersWithTheOptOutToggle() {
        val policy = build(CCPASettings(optOutToggleText = "Do not sell my data", okButtonText = "OK", manageSettingsButtonText = "Manage", firstLayerTitle = "Privacy", showFirstLayerMessage = true, firstLayerMessage = "We use data"), listOf("fr", "en"))

        val first = policy.firstLayer
        assertEquals("Privacy", first.content.title)
        assertEquals("We use data", first.content.message)
        assertEquals(listOf("Privacy policy"), first.content.links.map { it.label })
        // The opt-out toggle text labels both the first layer's toggle section and the second
        // layer's footer.
        assertEquals("Do not sell my data", first.toggleSection.label!!.text)
        // The default layout puts OK and MANAGE_SETTINGS in separate rows, while the banner layout
        // puts MANAGE_SETTINGS then OK in one row; the second layer's footer keeps only OK.
        assertEquals(listOf(listOf(ConsentAction.OK), listOf(ConsentAction.MANAGE_SETTINGS)), labels(first.toggleSection.defaultItems))
        assertEquals(listOf(listOf(ConsentAction.MANAGE_SETTINGS, ConsentAction.OK)), labels(first.toggleSection.bannerItems))
        assertEquals("Powered by Usercentrics Consent Management", first.toggleSection.poweredBy!!.text)

        val second = policy.secondLayer
        assertEquals(13, second.kind)
        val header = second.b as HeaderData
        // Given as fr, en, the selector lists en then fr.
        assertEquals(listOf("en", "fr"), header.languageSelector!!.languages.map { it.code })
        assertEquals("Do not sell my data", (second.c as FooterData).label!!.text)
        assertEquals(listOf(listOf(ConsentAction.OK)), labels((second.c as FooterData).defaultItems))
        val (categoriesTab, servicesTab) = second.d as List<*>
        val categoryCards = ((categoriesTab as Tab).content as CategoriesTabContent).sections.single().cards
        // Category cards follow the order of the categories list and carry their descriptions.
        assertEquals(listOf("Needed", "Ads"), categoryCards.map { it.description })
        val marketing = (categoryCards[1].content as ServiceList).services
        // The marketing card still lists the excluded p2; p1's processing info comes from the
        // legal-basis map keyed by its id.
        assertEquals(listOf("p1", "p2"), marketing.map { it.service.processorId })
        assertEquals("Purposes: ads", marketing[0].processingInfo)
        val section = ((servicesTab as Tab).content as ServicesTabContent).sections.single()
        // The services tab drops the excluded p2, leaving p1 and p3, and carries the controller id
        // passed to the builder.
        assertEquals(listOf("p1", "p3"), section.cards.map { ((it as CardItem).content as ServiceDetailsContent).details.service.processorId })
        assertEquals("ctrl-1", section.controllerId!!.value)
        assertEquals("Controller ID", policy.labels.legalInfo.controllerIdTitle)
    }

    @Test
    fun hiddenFlagsDropToggleMessageAndLanguageSelector() {
        // hideOptOutToggle removes the toggle label from both layers, showFirstLayerMessage false
        // drops the message even though its text is set, and a single language gives no selector.
        val policy = build(CCPASettings(optOutToggleText = "Do not sell", hideOptOutToggle = true, showFirstLayerMessage = false, firstLayerMessage = "We use data"), listOf("en"))

        assertNull(policy.firstLayer.content.message)
        assertNull(policy.firstLayer.toggleSection.label)
        assertNull((policy.secondLayer.c as FooterData).label)
        assertNull((policy.secondLayer.b as HeaderData).languageSelector)
    }
}
