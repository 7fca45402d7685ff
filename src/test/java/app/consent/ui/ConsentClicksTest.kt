package app.consent.ui

import action.InteractionType
import android.content.Intent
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
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import predefined.ui.CardItem
import predefined.ui.Link
import predefined.ui.LinkAction
import privacy.AnalyticsEvent
import privacy.ConsentSdk
import support.DialogState
import variant.UiVariant

@RunWith(RobolectricTestRunner::class)
class ConsentClicksTest {
    private val app = RuntimeEnvironment.getApplication()
    private val posted = ArrayList<UsercentricsConsentUserResponse>()
    private val state = DialogState()
    private val viewModel = HeaderViewModel(
        HeaderData("Privacy settings", "", emptyList(), null, null, null),
        HeaderViewModel.Coordinator(d_2(ConsentSdk(listOf("maps")), UiVariant.DEFAULT, "c1"), { posted.add(it) }, DelegatingHolder(state)),
    )

    @After
    fun resetTracker() {
        AnalyticsRegistry.tracker = null
    }

    private fun function(receiver: Any?, kind: Int) = CallbackFunction1(1, receiver, Any::class.java, "f", "f(Ljava/lang/Object;)V", 0, kind)

    @Test
    fun headerLinkOpensItsUrlAndReportsItsEvent() {
        val events = ArrayList<AnalyticsEvent>()
        AnalyticsRegistry.tracker = AnalyticsTracker { events.add(it) }
        val header = UCSecondLayerHeader(app).apply { m = viewModel }
        val link = Link("Privacy policy", "https://example.com/privacy", AnalyticsEvent.PRIVACY_POLICY_LINK)

        ClickDispatcher(header, link, 1).onClick(View(app))
        // Without a live context nothing opens, but the click is still reported.
        state.contextRef = WeakReference(app)
        ClickDispatcher(header, link, 1).onClick(View(app))

        val opened = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW to "https://example.com/privacy", opened.action to opened.dataString)
        assertNull(shadowOf(app).nextStartedActivity)
        assertEquals(listOf(AnalyticsEvent.PRIVACY_POLICY_LINK, AnalyticsEvent.PRIVACY_POLICY_LINK), events)
    }

    @Test
    fun headerButtonsAnswerAcceptAllAndDenyAll() {
        val buttons = function(viewModel, 7)
        buttons.invoke(LinkAction.ACCEPT_ALL_LINK)
        buttons.invoke(LinkAction.DENY_ALL_LINK)
        buttons.invoke(LinkAction.SHOW_SECOND_LAYER)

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
        holder = Holder(false) { seen.add(it to holder.getCurrentState()) }

        ClickDispatcher(function(holder, 9), ToggleEntry(true), 9).onClick(View(app))
        ClickDispatcher(null, ToggleEntry(false), 9).onClick(View(app))

        assertEquals(listOf(true to true), seen)
    }

    @Test
    fun tappingAServiceHighlightsItInItsSection() {
        val selected = ArrayList<Int>()
        var changes = 0
        val adapter = ExpandableAdapter({ selected.add(it) }, { changes++ })
        val first = CardAdapter(listOf(CardItem("a", "svc-a", null)))
        val second = CardAdapter(listOf(CardItem("b", "svc-b", null), CardItem("c", "svc-c", null)))
        adapter.recyclerAdapters[RecyclerView(app).apply { setAdapter(first) }] = first
        adapter.recyclerAdapters[RecyclerView(app).apply { setAdapter(second) }] = second
        adapter.adapterPositions[first] = 0
        adapter.adapterPositions[second] = 1
        second.highlighted.add(0)

        function(adapter, 5).invoke("svc-c")
        function(adapter, 5).invoke("unknown")

        assertEquals(listOf(1), selected)
        assertEquals(1, changes)
        assertEquals(listOf(1), second.highlighted)
    }
}
