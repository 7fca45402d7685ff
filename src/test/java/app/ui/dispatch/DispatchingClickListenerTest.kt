/*
 * Checks that DispatchingClickListener acts on the target it wraps according to its integer kind.
 * Kind 6 posts a dismissal response through a second-layer header's view model, kind 0 runs a
 * tagged delegate's action, and kinds 1 and 4 flip a toggle or a footer's toggle. Every click goes
 * through the click helper, which builds a new listener each time, so no listener state carries
 * from one click to the next.
 */
package app.ui.dispatch

import action.InteractionType
import android.view.View
import androidx.camera.view.d_2
import org.robolectric.RuntimeEnvironment
import app.consent4.LoadContext
import app.compat.DelegatingHolder
import app.consent.header.HeaderViewModel
import app.consent4.UsercentricsConsentUserResponse
import app.dispatch2.TaggedDelegate
import app.header.HeaderData
import com.usercentrics.sdk.UserDecision
import com.usercentrics.sdk.ui.components.UCToggle
import com.usercentrics.sdk.ui.secondLayer.component.footer.UCSecondLayerFooter
import com.usercentrics.sdk.ui.secondLayer.component.header.UCSecondLayerHeader
import org.junit.Assert.assertEquals
import support.DialogState
import variant.UiVariant
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DispatchingClickListenerTest {
    private val context = RuntimeEnvironment.getApplication()

    /**
     * The clicked view is a new blank View, so the assertions observe only effects on target.
     */
    private fun click(target: Any?, kind: Int) = DispatchingClickListener(target, kind).onClick(View(context))

    @Test
    fun headerCloseAnswersNoInteractionWithTheCurrentConsents() {
        val header = UCSecondLayerHeader(context)
        // Before the header is bound, a click fails like an unset lateinit view model.
        assertTrue(runCatching { click(header, 6) }.exceptionOrNull() is UninitializedPropertyAccessException)

        // The response must echo the id given here, and the one service listed in the load context
        // becomes the single decision.
        val actions = d_2(LoadContext(listOf("maps"), emptySet()), UiVariant.DEFAULT, "controller-1")
        val posted = ArrayList<UsercentricsConsentUserResponse>()
        // The dialog state's dismiss callback collects every response the coordinator posts, so
        // the assertion can compare the whole list.
        header.viewModel = HeaderViewModel(HeaderData("t", "d", emptyList(), null, null, null), HeaderViewModel.Coordinator(actions, DelegatingHolder(DialogState().apply { onDismiss = { r: UsercentricsConsentUserResponse -> posted.add(r) } })))
        click(header, 6)

        // A close reports NO_INTERACTION, and because the second argument of LoadContext is empty,
        // "maps" is reported as not consented.
        assertEquals(listOf(UsercentricsConsentUserResponse(InteractionType.NO_INTERACTION, listOf(UserDecision("maps", false)), "controller-1")), posted)
    }

    @Test
    fun linkRunsItsActionAndTogglesFlip() {
        var opened = 0
        click(TaggedDelegate("Privacy policy") { opened++ }, 0)
        assertEquals(1, opened)

        val toggle = UCToggle(context)
        click(toggle, 1)
        val footer = UCSecondLayerFooter(context)
        click(footer, 4)
        // One click each is expected to leave both checked, with the footer click reaching the
        // footer's inner toggle.
        assertTrue(toggle.isChecked && footer.toggle.isChecked)
    }
}
