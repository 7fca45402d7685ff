/*
 * Packs several unrelated result handlers into one single-argument function whose branch is chosen
 * by caseIndex; owner, extra and callback carry each branch's captured objects as Any? and are
 * cast back inside invoke. Branch 0 copies fetched declarations into a TcfVendorRepository, 1
 * posts a SettingsTask on a ConsentContext event bus, 2 turns an HTTP consents response into a
 * ConsentResult, 3 hands the UI holder, a resolved presentation style and a context to a
 * ConsentTaskRunner, and every other index stores the UI variant and wraps a PredefinedUiHolder
 * for its callback. The secondary constructors fix indexes 0, 1 and 4, and the four-argument
 * constructor takes any index.
 */
package app.consent2

import android.content.Context
import app.consent.flow.ConsentTaskRunner
import app.consent.flow.SettingsTask
import consent.ConsentManager
import app.consent4.FullStyle
import app.consent4.LoadContext
import app.consent4.PopupConfig
import app.consent4.PopupPosition
import app.consent4.ResultCallback
import app.consent4.SheetStyle
import app.consentdata.ConsentResult
import app.consentdata.ConsentStatus
import app.consent2.LanguageSwitch
import app.errors.SdkException
import app.http.HttpResponseData
import app.json.JsonUtils
import app.layout.PresentationStyle
import app.predefinedui.PredefinedUiFactoryHolder
import app.predefinedui.PredefinedUiHolder
import app.predefinedui.UiState
import app.presentation.BannerPresentation
import app.results.ConsentCallback
import app.session.ConsentContext
import storage.StorageKey
import tcf.consent.ConsentCallbackHandler
import app.webview.WebViewBridge
import com.usercentrics.sdk.domain.api.http.HttpErrorResponse
import com.usercentrics.sdk.services.deviceStorage.models.StorageVendor
import com.usercentrics.sdk.v2.consent.data.ConsentStringObject
import com.usercentrics.sdk.v2.consent.data.ConsentStringObjectDto
import com.usercentrics.sdk.v2.consent.data.ConsentsDataDto
import com.usercentrics.tcf.core.model.gvl.Declarations
import java.lang.ref.WeakReference
import kotlin.jvm.internal.Lambda
import model.ExtendedSettings
import events.ConsentUpdate
import predefined.ui.ConsentPolicy
import predefined.ui.UiVariant

// caseIndex selects which of the callbacks this instance was built for.
class ResultDispatcher : Lambda<Any?>, Function1<Any?, Any?> {
    val caseIndex: Int
    /**
     * Each branch casts these three fields to its own types, so an instance whose caseIndex does
     * not match what it was built with fails with a ClassCastException only when invoke runs.
     */
    val owner: Any?
    val callback: Any?
    val extra: Any?

    constructor(repository: TcfVendorRepository, name: String, function0Callback: Function0<Unit>) : this(
        repository,
        0,
        name,
        function0Callback
    )

    /**
     * Settings is passed before callback so that, in the four-argument constructor's order,
     * settings lands in extra and the callback in callback.
     */
    constructor(holder: ConsentContext, callback: Function1<ConsentPolicy, Unit>, settings: ExtendedSettings) : this(
        holder,
        1,
        settings,
        callback
    )

    constructor(owner: Any?, caseIndex: Int, extra: Any?, callback: Any?) : super(1) {
        this.caseIndex = caseIndex
        this.owner = owner
        this.callback = callback
        this.extra = extra
    }

    constructor(loadContext: LoadContext, variant: UiVariant?, callback: Function1<PredefinedUiFactoryHolder, Unit>) : this(
        loadContext,
        4,
        variant,
        callback
    )

    override fun invoke(value: Any?): Any? {
        when (caseIndex) {
            // language is set before the maps, and the callback runs last, so the success callback
            // already sees the new language and declarations; isLoaded is not touched here.
            0 -> {
                val declarations = value as Declarations
                val repo = owner as TcfVendorRepository
                repo.language = extra as String
                repo.specialFeatures = declarations.specialFeatures
                repo.features = declarations.features
                repo.purposes = declarations.purposes
                repo.specialPurposes = declarations.specialPurposes
                repo.dataCategories = declarations.dataCategories
                repo.stacks = declarations.stacks
                (callback as Function0<*>).invoke()
                return Unit
            }
            1 -> {
                val policy = value as ConsentPolicy
                val holder = owner as ConsentContext
                holder.eventBus.dispatch(
                    SettingsTask(
                        callback as (ConsentUpdate) -> Unit,
                        extra as ExtendedSettings,
                        holder,
                        policy
                    )
                )
                return Unit
            }
            2 -> {
                val response = value as HttpResponseData
                val bridge = owner as WebViewBridge
                var errorMessage = ""
                val body = response.body
                // Any status other than exactly 200, including other 2xx codes, goes to the
                // handler in extra with the server message, or an empty message when the error
                // body has none; callback is not called on this path.
                if (response.statusCode != 200) {
                    // decodeFromString throws when the body does not parse as an error response,
                    // and that exception leaves invoke instead of reaching the handler.
                    val errorBody = JsonUtils.json.decodeFromString(
                        HttpErrorResponse.serializer(),
                        body
                    )
                    val message = errorBody.message
                    if (message != null) {
                        errorMessage = message
                    }
                    (extra as ConsentCallbackHandler).invoke(
                        SdkException(errorMessage, null)
                    )
                    return Unit
                }

                val dataDto = JsonUtils.json.decodeFromString(
                    ConsentsDataDto.serializer(),
                    body
                )

                // The !! turns a missing consentStringObject into an exception inside runCatching,
                // so absence and a parse failure both leave parsedDto null.
                val parsedDto = runCatching {
                    val stringData = dataDto.consentStringObject
                    JsonUtils.json.decodeFromString(
                        ConsentStringObjectDto.serializer(),
                        stringData!!
                    )
                }.getOrNull()

                val statuses = dataDto.consents
                val mappedStatuses = ArrayList<ConsentStatus>()
                val iterator = statuses.iterator()
                while (iterator.hasNext()) {
                    val statusDto = iterator.next()
                    // Every status takes controllerId, settingsId and the timestamp (milliseconds
                    // divided by 1000) from the response level; only templateId and status come
                    // from the entry.
                    mappedStatuses.add(
                        ConsentStatus(
                            dataDto.controllerId,
                            dataDto.settingsId,
                            dataDto.timestampInMillis / 1000,
                            statusDto.templateId,
                            statusDto.status
                        )
                    )
                }
                val sortedStatuses = mappedStatuses.sortedWith(FieldComparator(6))

                var consentString: ConsentStringObject? = null
                val rawString = dataDto.tcString
                // The consent string object is built only when the nested object parsed and
                // tcString is present and not blank; otherwise the result carries null even if one
                // of the two exists.
                if (parsedDto != null && rawString != null && !rawString.isBlank()) {
                    // Each vendors entry is read by position as an id followed by three int lists,
                    // e.g. [12, [1], [2], []] becomes 12 → StorageVendor([1], [2], []); a later
                    // duplicate id replaces the earlier one, and any malformed entry empties the
                    // whole map while the raw TC string is still kept.
                    val vendorMap: Map<Int, StorageVendor> = runCatching {
                        val vendorEntries = parsedDto.vendors as Iterable<List<Any?>>
                        val map = LinkedHashMap<Int, StorageVendor>()
                        for (entry in vendorEntries) {
                            map.put(
                                entry[0] as Int,
                                StorageVendor(
                                    entry[1] as List<Int>,
                                    entry[2] as List<Int>,
                                    entry[3] as List<Int>
                                )
                            )
                        }
                        map
                    }.getOrElse { emptyMap() }
                    consentString = ConsentStringObject(rawString, vendorMap)
                }

                // A missing acString becomes an empty string, so the result never holds null
                // there.
                val ccString = dataDto.acString ?: ""
                val consentResult = ConsentResult(
                    sortedStatuses,
                    consentString,
                    ccString
                )
                (callback as ConsentCallback).invoke(consentResult)
                return Unit
            }
            3 -> {
                val uiHolder = value as PredefinedUiFactoryHolder
                // A presentation passed in by the caller wins; only null falls back to the layout
                // style, e.g. POPUP_BOTTOM gives PopupConfig(PopupPosition.BOTTOM).
                var presentationStyle = owner as BannerPresentation?
                if (presentationStyle == null) {
                    presentationStyle =
                        when (uiHolder.predefinedUi.data.settings.layout.style) {
                            PresentationStyle.SHEET -> SheetStyle.DEFAULT
                            PresentationStyle.FULL -> FullStyle.DEFAULT
                            PresentationStyle.POPUP_BOTTOM -> PopupConfig(PopupPosition.BOTTOM)
                            PresentationStyle.POPUP_CENTER -> PopupConfig(PopupPosition.CENTER)
                        }
                }
                val holder = extra as LanguageSwitch
                // The context is held weakly; once it has been collected the branch returns Unit
                // without running anything, and the ResultCallback is not called from here.
                val context = (holder.contextRef as WeakReference<*>).get() as Context?
                if (context != null) {
                    val resultCallback = callback as ResultCallback
                    BannerPresentation.runWithContext(
                        context,
                        ConsentTaskRunner(
                            holder,
                            context,
                            resultCallback,
                            presentationStyle,
                            uiHolder,
                            2
                        )
                    )
                }
                return Unit
            }
            else -> {
                val uiHolder = value as PredefinedUiHolder
                val ccpaSettings = uiHolder.data.settings
                val loadContext = owner as LoadContext
                // Same fallback as branch 3, mapped to the matching UiVariant; the variant's name
                // is written under the UI_VARIANT key before the callback runs.
                var uiVariant = extra as UiVariant?
                if (uiVariant == null) {
                    uiVariant =
                        when (ccpaSettings.layout.style) {
                            PresentationStyle.SHEET -> UiVariant.SHEET
                            PresentationStyle.FULL -> UiVariant.FULL
                            PresentationStyle.POPUP_BOTTOM -> UiVariant.POPUP_BOTTOM
                            PresentationStyle.POPUP_CENTER -> UiVariant.POPUP_CENTER
                        }
                }

                // This local shadows the invoke parameter; from here on, value is the UI state and
                // the input is only reachable as uiHolder.
                val value = loadContext.core.uiState.value as UiState
                val storageKey = StorageKey.UI_VARIANT.key()
                val valueName = uiVariant.name
                value.storage.put(storageKey, valueName)

                // The settings state is paired with the UI holder, and the callback receives that
                // PredefinedUiFactoryHolder, the same type branch 3 takes as input.
                val stState = loadContext.core.settingsState.value as ConsentManager
                val holder = PredefinedUiFactoryHolder(uiHolder, stState)
                (callback as Function1<Any?, Any?>).invoke(holder)
                return Unit
            }
        }
    }
}
