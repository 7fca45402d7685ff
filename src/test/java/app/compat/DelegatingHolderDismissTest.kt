/*
 * Dismissing the consent dialog's alert must answer through DelegatingHolder into
 * DialogState.onDismiss, put back the status-bar color the activity had before showing, and clear
 * the state. The holder wraps the same DialogState the dialog is registered in, so the dismiss
 * path can reach both the callback and the dialog.
 */
package app.compat

import android.app.Activity
import android.graphics.Color
import app.consent4.BannerSettings
import app.consent4.ConsentDialog
import app.consent4.GeneralStyleSettings
import app.consent4.LoadContext
import app.consent4.UsercentricsConsentUserResponse
import uiroot.Layer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import support.DialogState
import uiholder.UiComponents
import uiholder.UiHolder
import uiholder.UiSession
import uiholder.UiState
import uitheme.UiColors
import uitheme.UiTheme

@RunWith(RobolectricTestRunner::class)
class DelegatingHolderDismissTest {
    @Test
    fun closingTheBannerDismissesTheDialogAndRestoresTheStatusBar() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // Blue is the color the dismissal must restore; the banner's red is what showContent
        // applies while the dialog is up.
        activity.window.statusBarColor = Color.BLUE
        val state = DialogState()
        val responses = ArrayList<UsercentricsConsentUserResponse>()
        state.onDismiss = { response: UsercentricsConsentUserResponse -> responses.add(response) }
        val holder = DelegatingHolder(state)
        val dialog = ConsentDialog(
            activity, UiTheme(UiColors(Color.WHITE)), BannerSettings(GeneralStyleSettings(statusBarColor = Color.RED), null, null, null),
            0, false, holder, UiHolder(UiState(LoadContext(listOf("consent")), "controller"), UiSession("s", UiComponents(null, null)), null),
        )
        state.dialog = dialog
        dialog.showContent(Layer.FIRST)
        assertEquals(Color.RED, activity.window.statusBarColor)
        // The underlying alert exists only once showContent has run.
        val alert = dialog.dialog!!

        // The user closes the banner: the dialog's dismiss listener answers through the holder.
        alert.dismiss()
        // The dismiss listener's work is posted to the main looper, so the looper is idled before
        // asserting.
        ShadowLooper.idleMainLooper()

        assertFalse(alert.isShowing)
        // The answer is built from the UiHolder's UiState: its load context's consent list and its
        // controller id.
        assertEquals(listOf("consent"), responses.single().consents)
        assertEquals("controller", responses.single().controllerId)
        assertEquals(Color.BLUE, activity.window.statusBarColor)
        assertNull(state.dialog)
        assertNull(state.onDismiss)
    }
}
