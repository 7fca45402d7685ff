/*
 * Click handling for the consent UI is driven directly: ClickDispatcher built from a target, a
 * payload and a number, and the helper's CallbackFunction1 invoked on a header view model, a
 * toggle Holder or an ExpandableAdapter. The tests check what each path does: open a link and
 * report it, answer accept or deny through a DialogState, store a toggle before notifying, show a
 * language popup, and move a service highlight.
 */
package app.consent.ui

import action.InteractionType
import android.app.Activity
import android.content.Intent
import android.graphics.Typeface
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import android.view.View
import androidx.camera.view.d_2
import androidx.recyclerview.widget.RecyclerView
import app.analytics.AnalyticsRegistry
import app.analytics.AnalyticsTracker
import app.compat.DelegatingHolder
import app.consent.cardlist.CardAdapter
import app.consent.cardlist.ExpandableAdapter
import app.consent.cards.ToggleEntry
import app.consent.header.HeaderViewModel
import app.consent.toggle.Holder
import app.consent4.UsercentricsConsentUserResponse
import app.header.HeaderData
import com.usercentrics.sdk.UserDecision
import com.usercentrics.sdk.ui.secondLayer.component.header.UCSecondLayerHeader
import java.lang.ref.WeakReference
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import app.theme.ThemeColors
import app.theme.UiTheme
import predefined.ui.CardItem
import predefined.ui.LanguageEntry
import predefined.ui.LanguageSelector
import predefined.ui.Link
import predefined.ui.LinkAction
import privacy.AnalyticsEvent
import app.consent4.LoadContext
import support.DialogState
import variant.UiVariant

@RunWith(RobolectricTestRunner::class)
class ConsentClicksTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * The state is shared within a test; each viewModel call sets its onDismiss to add to this
     * list.
     */
    private val posted = ArrayList<UsercentricsConsentUserResponse>()
    private val state = DialogState()

    /** A header whose dialog hands each answer to [posted] (a dialog answers once). */
    private fun viewModel(languages: LanguageSelector? = null) = HeaderViewModel(
        HeaderData("Privacy settings", "", emptyList(), null, null, languages),
        HeaderViewModel.Coordinator(
            d_2(LoadContext(listOf("maps"), emptySet()), UiVariant.DEFAULT, "c1"),
            DelegatingHolder(state.apply { onDismiss = { r: UsercentricsConsentUserResponse -> posted.add(r) } }),
        ),
    )

    @After
    fun resetTracker() {
        AnalyticsRegistry.tracker = null
    }

    /**
     * Only the receiver and the last argument vary between the tests below.
     */
    private fun function(receiver: Any?, kind: Int) = CallbackFunction1(1, receiver, Any::class.java, "f", "f(Ljava/lang/Object;)V", 0, kind)

    @Test
    fun headerLinkOpensItsUrlAndReportsItsEvent() {
        val events = ArrayList<AnalyticsEvent>()
        AnalyticsRegistry.tracker = AnalyticsTracker { events.add(it) }
        val header = UCSecondLayerHeader(app).apply { viewModel = viewModel() }
        val link = Link("Privacy policy", "https://example.com/privacy", AnalyticsEvent.PRIVACY_POLICY_LINK)

        // The first click has no context on the state, so nothing opens, yet the event is
        // reported; once contextRef holds the application, the second click starts an ACTION_VIEW
        // intent for the link's URL.
        ClickDispatcher(header, link, 1).onClick(View(app))
        // Without a live context nothing opens, but the click is still reported.
        state.contextRef = WeakReference(app)
        ClickDispatcher(header, link, 1).onClick(View(app))

        val opened = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW to "https://example.com/privacy", opened.action to opened.dataString)
        // Only one activity was started across the two clicks.
        assertNull(shadowOf(app).nextStartedActivity)
        assertEquals(listOf(AnalyticsEvent.PRIVACY_POLICY_LINK, AnalyticsEvent.PRIVACY_POLICY_LINK), events)
    }

    @Test
    fun headerButtonsAnswerAcceptAllAndDenyAll() {
        // Of all LinkAction values only two give an answer, ACCEPT_ALL then DENY_ALL, each with
        // the one service "maps" consented or not and controller "c1".
        for (action in LinkAction.values()) function(viewModel(), 7).invoke(action)

        assertEquals(
            listOf(
                UsercentricsConsentUserResponse(InteractionType.ACCEPT_ALL, listOf(UserDecision("maps", true)), "c1"),
                UsercentricsConsentUserResponse(InteractionType.DENY_ALL, listOf(UserDecision("maps", false)), "c1"),
            ),
            posted,
        )
    }

    @Test
    fun toggleClickStoresTheStateBeforeNotifying() {
        val seen = ArrayList<Pair<Boolean, Boolean>>()
        lateinit var holder: Holder
        // The listener records the notified value together with the holder's state at that moment,
        // so it shows whether the state was stored first; lateinit lets the lambda refer to the
        // holder it is passed to.
        holder = Holder(false) { seen.add(it to holder.getCurrentState()) }

        ClickDispatcher(function(holder, 9), ToggleEntry(true), 9).onClick(View(app))
        // A null target does nothing, and the listener is not called.
        ClickDispatcher(null, ToggleEntry(false), 9).onClick(View(app))

        assertEquals(listOf(true to true), seen)
    }

    @Test
    fun languageDropdownListsTheLanguagesAndPicksOne() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val header = UCSecondLayerHeader(activity)
        // The popup is anchored on a view set as the activity's content.
        val anchor = View(activity).also { activity.setContentView(it) }
        val languages = listOf(LanguageEntry("de"), LanguageEntry("en"))
        header.viewModel = viewModel(LanguageSelector(languages, languages[1]))

        ClickDispatcher(header, UiTheme(ThemeColors(null, 0, 0)), 2).onClick(anchor)

        val popup = shadowOf(app).latestPopupWindow
        val list = (popup.contentView as ScrollView).getChildAt(0) as LinearLayout
        val entries = (0 until list.childCount).map { list.getChildAt(it) as TextView }
        // Entries show display names for the codes, with the current language, en, in bold.
        assertEquals(listOf("Deutsch" to false, "English" to true), entries.map { it.text.toString() to (it.typeface?.style == Typeface.BOLD) })
        // Picking an entry sets the header's language and closes the popup.
        entries[0].performClick()
        assertEquals("de" to false, header.language to popup.isShowing)
    }

    @Test
    fun tappingAServiceHighlightsItInItsSection() {
        val selected = ArrayList<Int>()
        var changes = 0
        // The first callback receives the position of the section holding the tapped service; the
        // second counts changes.
        val adapter = ExpandableAdapter({ selected.add(it) }, { changes++ })
        val first = CardAdapter(listOf(CardItem("a", "svc-a", null)))
        val second = CardAdapter(listOf(CardItem("b", "svc-b", null), CardItem("c", "svc-c", null)))
        adapter.recyclerAdapters[RecyclerView(app).apply { setAdapter(first) }] = first
        adapter.recyclerAdapters[RecyclerView(app).apply { setAdapter(second) }] = second
        // Each adapter's section position is looked up here; the second section already highlights
        // its index 0.
        adapter.adapterPositions[first] = 0
        adapter.adapterPositions[second] = 1
        second.highlighted.add(0)

        // "svc-c" is index 1 of the second section, so the highlight moves from 0 to 1 and
        // position 1 is reported once; an unknown id changes nothing.
        function(adapter, 5).invoke("svc-c")
        function(adapter, 5).invoke("unknown")

        assertEquals(listOf(1), selected)
        assertEquals(1, changes)
        assertEquals(listOf(1), second.highlighted)
    }
}
