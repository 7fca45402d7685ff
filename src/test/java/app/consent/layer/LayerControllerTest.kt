/*
 * LayerController drives the first consent layer. The helper builds one from a card with a short
 * and a full message, a footer, button labels, a theme, optional style settings, an optional logo
 * image, hidden links and a DelegatingHolder around a DialogState that records each answer. Tests
 * read its state values for message expansion, link filtering, logo choice, groups and buttons;
 * call its link and button actions; and pass it to ReadMoreLink and LogoBinder to check the views
 * they build.
 */
package app.consent.layer

import action.InteractionType
import app.analytics.AnalyticsRegistry
import app.analytics.AnalyticsTracker
import app.buttons.ButtonsSpec
import app.consent4.ButtonGrid
import app.consent4.ButtonSettings
import app.consent4.ButtonType
import app.groups.ToggleGroupSpec
import app.mapper.CheckBoxSpec
import predefined.ui.CardItem
import predefined.ui.CardSection
import android.view.View
import androidx.appcompat.widget.F0_2
import androidx.camera.view.d_2
import app.callbacks.StateGraph
import app.compat.DelegatingHolder
import app.consent.ui.ConsentButtonClickListener
import app.consent.readmore.ReadMoreLink
import app.consent.ui.LogoBinder
import app.consent4.Alignment
import app.consent4.Default
import app.consent4.FirstLayerStyleSettings
import app.consent4.ImageLogo
import app.consent4.ImageUrl
import app.consent4.LinksSettings
import app.consent4.MessageSettings
import app.consent4.TextAlignment
import app.consent4.UsercentricsConsentUserResponse
import app.dispatch2.ButtonLabels
import app.messaging.ui.ConsentCardData
import app.text.LocalizedText
import app.theme.ThemeColors
import app.theme.UiTheme
import app.ui.footer.FooterData
import com.usercentrics.sdk.R
import com.usercentrics.sdk.ui.components.UCImageView
import com.usercentrics.sdk.ui.components.UCTextView
import consent.AriaLabels
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import predefined.ui.Link
import predefined.ui.LinkType
import predefined.ui.UiConfig
import privacy.AnalyticsEvent
import app.consent4.LoadContext
import support.DialogState
import variant.UiVariant

@RunWith(RobolectricTestRunner::class)
class LayerControllerTest {
    /**
     * Every controller made in a test reports into this one list.
     */
    private val answers = ArrayList<UsercentricsConsentUserResponse>()

    private fun controller(
        shortMessage: String? = "Short",
        logoUrl: String? = null,
        config: FirstLayerStyleSettings? = null,
        linkSource: ImageUrl? = null,
        links: List<Link> = emptyList(),
        groups: List<CardSection> = emptyList(),
        graph: StateGraph = StateGraph(),
    ): LayerController {
        // The ninth value, "Read more", is the label shown while the short message is in use.
        val content = ConsentCardData(
            "Title", "Full message", "", links, null, logoUrl, null, null, "Read more",
            shortMessage = shortMessage, logoPosition = TextAlignment.END,
        )
        val footer = FooterData(null, LocalizedText("Do not sell", 5), false, listOf("rows"), listOf("one row"), true)
        // No dialog is registered on this state; the answer checks rely only on onDismiss.
        val state = DialogState().apply { onDismiss = { r: UsercentricsConsentUserResponse -> answers.add(r) } }
        return LayerController(
            Default, UiConfig("POPUP_CENTER", content, footer, groups),
            d_2(LoadContext(listOf("maps", "ads"), emptySet()), UiVariant.DEFAULT, "ctrl-1"),
            ButtonLabels("Accept", "Deny", "More"),
            UiTheme(ThemeColors(null, 0, 0)), config, linkSource, LinksSettings.HIDDEN,
            DelegatingHolder(state), graph, false, AriaLabels("Logo"), null,
        )
    }

    @Test
    fun firstLayerShowsShortMessageUntilReadMoreThenFullOne() {
        // MessageSettings' textColor 7 becomes the link text color; while collapsed, the footer
        // text is the read-more label, and setting expanded switches to the full message.
        val layer = controller(config = FirstLayerStyleSettings(message = MessageSettings(textColor = 7)))
        assertEquals("Short", layer.resolveState()!!.text)
        assertEquals(7, layer.resolveState()!!.linkTextColor)
        assertEquals("Read more", layer.footerText.value)
        layer.expanded = true
        assertEquals("Full message", layer.resolveState()!!.text)
        assertEquals("Title", (layer.headlineSpec.value as TitleSpec).text)
        // The layer group's label comes from the footer's localized "Do not sell" text, and its
        // visible items from the footer's "rows" list.
        assertEquals("Do not sell", (layer.layerGroup.value as LayerLabel).text)
        assertEquals(listOf("rows"), layer.visibleItems.value)
    }

    @Test
    fun readMoreClickExpandsTheMessageAndRemovesTheLink() {
        val layer = controller()
        val container = F0_2(RuntimeEnvironment.getApplication())
        // The expanded flag is static and shared across tests, so it is reset before the link view
        // is created.
        ReadMoreLink.expanded = false
        ReadMoreLink.createOrRemoveReadMoreView(container, layer.theme, layer)
        val readMore = container.getChildAt(0) as UCTextView
        assertEquals("Read more", readMore.text.toString())
        // The click both removes the link view from its container and expands the controller's
        // message.
        readMore.performClick()
        assertEquals(0, container.childCount)
        assertEquals("Full message", layer.resolveState()!!.text)
    }

    @Test
    fun withoutShortMessageTheFullOneShowsAndNoReadMore() {
        // With no short message there is nothing to expand, so the full text shows and footerText
        // is null.
        val layer = controller(shortMessage = null)
        assertEquals("Full message", layer.resolveState()!!.text)
        assertNull(layer.footerText.value)
    }

    @Test
    fun urlLinksAreDroppedWhenLinksAreHiddenOnTheFirstLayer() {
        val url = Link("Privacy", "https://x", AnalyticsEvent.PRIVACY_POLICY_LINK)
        val other = Link("More", "", AnalyticsEvent.MORE_INFORMATION_LINK, LinkType.EMAIL)
        // Under LinksSettings.HIDDEN the URL link is dropped and the email link kept; when nothing
        // remains, filteredLinks is null rather than an empty list.
        assertEquals(listOf(other), controller(links = listOf(url, other)).filteredLinks.value)
        assertNull(controller(links = listOf(url)).filteredLinks.value)
        assertEquals(true, controller().isLinksVisible.value)
    }

    @Test
    fun logoComesFromConfigThenGivenImageThenSettingsUrl() {
        val configured = ImageLogo(ImageUrl("c"))
        // A logo in the style settings wins and is returned as the same instance.
        assertSame(configured, controller(config = FirstLayerStyleSettings(logo = configured)).logoSettings.value)
        // Next comes the given image, aligned END from the card's logoPosition, even when the card
        // also has a logo URL; last comes the card URL itself, and a blank URL gives no logo.
        val given = controller(logoUrl = "s", linkSource = ImageUrl("g")).logoSettings.value as app.consent4.AlignedImage
        assertEquals(ImageUrl("g") to Alignment.END, given.image to given.alignment)
        assertEquals(ImageUrl("s"), (controller(logoUrl = "s").logoSettings.value as app.consent4.AlignedImage).image)
        assertNull(controller(logoUrl = " ").logoSettings.value)
    }

    @Test
    fun acceptAndDenyAnswerTheCallerAndCloseTheDialog() {
        val layer = controller()
        // ACCEPT_ALL_LINK answers ACCEPT_ALL with consent true for both services; a fresh
        // controller's button listener, given 0, answers DENY_ALL with the same controller id.
        layer.handleLinkAction(predefined.ui.LinkAction.ACCEPT_ALL_LINK)
        ConsentButtonClickListener(controller(), 0).onClick(View(RuntimeEnvironment.getApplication()))
        assertEquals(listOf(InteractionType.ACCEPT_ALL, InteractionType.DENY_ALL), answers.map { it.userInteraction })
        assertEquals(listOf(true, true), answers[0].consents.map { (it as com.usercentrics.sdk.UserDecision).consent })
        assertEquals("ctrl-1", answers[1].controllerId)
    }

    @Test
    fun moreLinkWithoutDialogStillTracksTheEvent() {
        val events = ArrayList<AnalyticsEvent>()
        // The tracker is a global registry entry, so it is cleared in finally for the other tests.
        AnalyticsRegistry.tracker = AnalyticsTracker { events.add(it) }
        try {
            // SHOW_SECOND_LAYER with no dialog on the state still reports MORE_INFORMATION_LINK
            // but posts no answer.
            controller().handleLinkAction(predefined.ui.LinkAction.SHOW_SECOND_LAYER)
        } finally {
            AnalyticsRegistry.tracker = null
        }
        assertEquals(listOf(AnalyticsEvent.MORE_INFORMATION_LINK), events)
        assertEquals(emptyList<Any>(), answers)
    }

    @Test
    fun groupsBecomeToggleSpecsBoundToTheGraphAndAGridOverridesTheButtons() {
        val graph = StateGraph()
        // One section with a single toggled item becomes one toggle group holding one checkbox.
        val layer = controller(groups = listOf(CardSection("Categories", listOf(CardItem("Ads", "ads", null, toggle = true)), null)), graph = graph)
        val group = (layer.groupList.value as List<*>).single() as ToggleGroupSpec
        val box = group.items.single() as CheckBoxSpec
        // Looking up the same title and id in the graph yields the very state object the checkbox
        // holds, and it starts on because the item was marked toggle.
        assertSame(graph.stateFor(CardItem("Ads", "ads", null)), box.toggle)
        assertEquals(true, box.toggle.currentState)
        // The graph lists the item's id under "group0", the parent key of the first section.
        assertEquals(listOf("ads"), graph.childrenByParent["group0"])
        assertNull(controller().groupList.value)
        // A button grid in the style settings replaces the default buttons: one DENY_ALL entry
        // gives one row with one button labelled "Deny" from ButtonLabels.
        val grid = ButtonGrid(arrayListOf(ButtonSettings(ButtonType.DENY_ALL, null, null, null, null, null, null)))
        val buttons = controller(config = FirstLayerStyleSettings(buttonLayout = grid)).viewState.value as ButtonsSpec
        assertEquals("Deny", ((buttons.rows.single() as List<*>).single() as Pair<*, *>).first)
    }

    @Test
    fun logoBinderShowsTheImageOrAnInvisiblePlaceholder() {
        val context = RuntimeEnvironment.getApplication()
        val shown = F0_2(context)
        // With a logo, the image view takes its content description from AriaLabels and the 4f
        // radius as its top corner.
        LogoBinder.bindLogo(shown, 4f, controller(config = FirstLayerStyleSettings(logo = ImageLogo(ImageUrl("u")))))
        val image = shown.findViewById<UCImageView>(R.id.ucMobileSDKIdLogoImage)!!
        assertEquals("Logo", image.contentDescription)
        assertEquals(4f, image.cornerSettings!!.top)
        val hidden = F0_2(context)
        LogoBinder.bindLogo(hidden, 4f, controller())
        // Without a logo a child is still added but left INVISIBLE, so it keeps its layout space.
        assertEquals(View.INVISIBLE, hidden.getChildAt(0).visibility)
    }
}
