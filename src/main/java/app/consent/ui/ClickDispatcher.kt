/*
 * Routes View clicks for several screens through one OnClickListener, where mode picks how target
 * and data are cast and which handler runs. The link modes open URLs through LinkOpener and report
 * the link's event to the registry tracker, or to a NoOpTracker when none is set. Mode 2 builds
 * the whole language dropdown popup in place and hands language picks to a CallbackFunction1 of
 * kind 8. Modes 3 to 7 forward to static handlers along with the clicked view, and the fallback
 * mode passes a toggle entry's state to a callback.
 */
package app.consent.ui

import android.view.View
import android.widget.LinearLayout
import android.widget.ScrollView
import androidx.datastore.preferences.protobuf.z0_2
import app.compat.ResourceCompat
import app.consent.cards.ToggleEntry
import app.consent.click.DropdownClickListener
import app.tracking.NoOpTracker
import app.consent.language.LanguageDropdown
import app.consent.layer.LayerController
import app.analytics.AnalyticsRegistry
import app.theme.UiTheme
import app.consent.util.LinkOpener
import com.ixsafen.android.sdk.capture.databinding.IxsafenHostedWebModuleFragmentLayoutBinding
import com.ixsafen.android.sdk.capture.internal.ui.countryselection.CountrySelectionAdapter
import com.ixsafen.android.sdk.capture.ui.camera.liveness.LivenessConfirmationFragment
import com.ixsafen.android.sdk.capture.ui.camera.liveness.challenges.LivenessPerformedChallenges
import com.ixsafen.android.sdk.capture.ui.nfc.NfcFailedScreen
import com.ixsafen.android.sdk.capture.ui.nfc.NfcScanFailFragment
import com.ixsafen.android.sdk.capture.utils.CountryCode
import com.ixsafen.hosted.web.module.HostedWebModuleFragment
import com.usercentrics.sdk.R
import com.usercentrics.sdk.ui.components.UCTextView
import com.usercentrics.sdk.ui.secondLayer.component.header.UCSecondLayerHeader
import predefined.ui.Link
import predefined.ui.LinkType

/**
 * Click dispatcher for several UI components.
 *
 * Mode 0 = consent link (LayerController)
 * Mode 1 = second layer header link
 * Mode 2 = language dropdown
 * Mode 3 = country selection
 * Mode 4 = liveness confirmation
 * Mode 5 = NFC primary action
 * Mode 6 = NFC secondary action
 * Mode 7 = hosted web module
 * Any other mode = toggle dispatch
 */
class ClickDispatcher(
    val target: Any?,
    val data: Any?,
    val mode: Int
) : View.OnClickListener {

    /**
     * Casts are not checked against mode, so a listener built with a mismatched target or data
     * throws ClassCastException on its first click.
     */
    override fun onClick(view: View) {
        when (mode) {
            0 -> {
                val viewModel = target as LayerController
                val link = data as Link
                when (link.type) {
                    LinkType.URL -> {
                        val ctx = viewModel.coordinator.contextHolder.contextRef.get()
                        // A null context skips opening the URL, but the link event is still
                        // tracked below.
                        if (ctx != null) {
                            LinkOpener.openUrl(ctx, link.url.orEmpty())
                        }
                        (AnalyticsRegistry.tracker ?: NoOpTracker()).track(link.event)
                    }
                    // Email and phone links are not opened here; the link type's action goes to
                    // notifyStateChanged instead.
                    LinkType.EMAIL -> {
                        viewModel.notifyStateChanged(link.type.action())
                    }
                    LinkType.PHONE -> {
                        viewModel.notifyStateChanged(link.type.action())
                    }
                    else -> Unit
                }
            }

            1 -> {
                val headerComponent = target as UCSecondLayerHeader
                val link = data as Link
                // A null viewModel ends the click with an UninitializedPropertyAccessException.
                val vm = headerComponent.viewModel
                    ?: throw UninitializedPropertyAccessException("lateinit property viewModel has not been initialized")
                val coordinator = vm.layerHolder
                // From the header only URL links are acted on; other link types are ignored.
                when (link.type) {
                    LinkType.URL -> {
                        val url = link.url ?: ""
                        val ctx = coordinator.controller.contextHolder.contextRef.get()
                        if (ctx != null) {
                            LinkOpener.openUrl(ctx, url)
                        }
                        (AnalyticsRegistry.tracker ?: NoOpTracker()).track(link.event)
                    }
                    else -> Unit
                }
            }

            2 -> {
                val headerComponent = target as UCSecondLayerHeader
                val theme = data as UiTheme
                val vm = headerComponent.viewModel
                    ?: throw UninitializedPropertyAccessException("lateinit property viewModel has not been initialized")
                val languageList = vm.headerData.languageSelector ?: return
                // The early return matters: the do-while below calls next() before hasNext(), so
                // an empty list would throw NoSuchElementException.
                if (languageList.languages.isEmpty()) return

                val languages = languageList.languages
                val selectedLang = languageList.selected
                val ctx = headerComponent.context

                val da = LanguageDropdown(ctx, theme)
                // Picks from the dropdown reach UCSecondLayerHeader.selectLanguage through kind 8
                // of CallbackFunction1, with the header as the bound receiver.
                da.listener = CallbackFunction1(
                    1,
                    headerComponent,
                    UCSecondLayerHeader::class.java,
                    "onLanguageSelected",
                    "onLanguageSelected(Ljava/lang/String;)V",
                    0,
                    8
                )
                val dropdownItems = languages
                val selectedItem = selectedLang
                // Only the selected entry's code is kept, for the bold comparison in the loop.
                val selectedIsoCode = selectedItem.code

                val popup = da.popup
                val contentView = ScrollView(ctx)
                val scrollCtx = contentView.context
                val inner = LinearLayout(scrollCtx)
                // Rows go into a vertical LinearLayout inside a ScrollView, so a long language
                // list scrolls within the popup.
                inner.id = R.id.ucMobileSDKIdLanguageDropdownContainer
                inner.orientation = LinearLayout.VERTICAL
                inner.setPadding(
                    da.itemPadding(),
                    z0_2.o(16, ctx),
                    da.itemPadding(),
                    z0_2.o(16, ctx)
                )

                val iterator = dropdownItems.iterator()
                do {
                    val item = iterator.next()
                    val hasNext = iterator.hasNext()
                    // Only the last entry uses the regular item padding at the bottom
                    val paddingBottom = if (hasNext) {
                        z0_2.o(16, da.context)
                    } else {
                        da.itemPadding()
                    }
                    // Only the row whose code equals the selected code gets the bold typeface
                    // style; String == compares content, so codes must match exactly, case
                    // included.
                    val isBold = selectedIsoCode == item.code
                    val tv = UCTextView(ctx)
                    tv.textSize = 16f
                    tv.text = item.name
                    tv.tag = item.code
                    tv.setPadding(
                        da.itemPadding(),
                        da.itemPadding(),
                        da.itemPadding(),
                        paddingBottom
                    )
                    val color = da.theme.colors.textColor
                    // When the theme has no text color, the ucLanguageDropdownText resource color
                    // is used.
                    tv.setTextColor(color ?: ResourceCompat.getColor(tv.context, R.color.ucLanguageDropdownText))
                    // Each row gets its own DropdownClickListener over the same LanguageDropdown.
                    tv.setOnClickListener(DropdownClickListener(da, 2))
                    tv.setTypeface(da.theme.fonts.regular, if (isBold) 1 else 0)
                    inner.addView(tv)
                } while (hasNext)
                contentView.addView(inner)

                popup.contentView = contentView
                popup.width = z0_2.o(200, ctx)
                popup.height = -2
                popup.inputMethodMode = 0
                popup.softInputMode = 1
                // Being focusable and outside-touchable lets a touch outside the popup dismiss it,
                // and the LanguageDropdown is told through its OnDismissListener role.
                popup.isFocusable = true
                popup.isOutsideTouchable = true
                popup.setOnDismissListener(da)
                popup.elevation = z0_2.n(ctx, 12f)

                val drawable = android.graphics.drawable.GradientDrawable()
                drawable.cornerRadius = z0_2.n(ctx, 4f)
                val themeData = da.theme.colors
                val bgColor = themeData.backgroundColor
                // When the theme has no background color, the fill falls back to the int -1; the
                // border always uses the theme's borderColor.
                drawable.setColor(bgColor ?: -1)
                drawable.setStroke(
                    z0_2.o(1, ctx),
                    themeData.borderColor
                )
                popup.setBackgroundDrawable(drawable)
                // The popup is anchored to the clicked view and shifted right by that view's
                // width, with no vertical offset.
                popup.showAsDropDown(view, view.width, 0, 0)
            }

            // Modes 3 to 7 only cast and delegate, passing the clicked view on to the owning
            // class's static handler.
            3 -> {
                val adapter = target as CountrySelectionAdapter
                val country = data as CountryCode
                CountrySelectionAdapter.onCountryClick(adapter, country, view)
            }

            4 -> {
                val fragment = target as LivenessConfirmationFragment
                val challenges = data as LivenessPerformedChallenges
                LivenessConfirmationFragment.onButtonClick(fragment, challenges, view)
            }

            5 -> {
                val action = target as NfcFailedScreen.Actions.Primary
                val nfcFragment = data as NfcScanFailFragment
                NfcScanFailFragment.onPrimaryClick(action, nfcFragment, view)
            }

            6 -> {
                val action = target as NfcFailedScreen.Actions.Secondary
                val nfcFragment = data as NfcScanFailFragment
                NfcScanFailFragment.onSecondaryClick(action, nfcFragment, view)
            }

            7 -> {
                val fragment = target as HostedWebModuleFragment
                val binding = data as IxsafenHostedWebModuleFragmentLayoutBinding
                HostedWebModuleFragment.onReloadClick(fragment, binding, view)
            }

            else -> {
                // A null callback makes the click do nothing; otherwise the toggle entry's current
                // state is the argument.
                val callback = target as CallbackFunction1?
                val item = data as ToggleEntry
                callback?.invoke(item.state)
            }
        }
    }
}
