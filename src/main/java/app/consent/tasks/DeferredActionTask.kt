/*
 * Runs one of many small deferred actions, chosen by the integer kind, against a target and an
 * argument fixed at construction. invoke takes no parameters and casts both values to whatever
 * that kind expects, so a mismatched pairing fails at the cast only when the task runs. Several
 * kinds build HTTP GET requests from a RestConfig's base URL and headers. Others build views,
 * preference handles or files, forward results and errors to callbacks, or drive consent actions
 * and SDK start-up. Each kind returns either a produced value (a response, view, preferences, file
 * or list) or Unit.
 */
package app.consent.tasks

import vendors.TcfVendorService
import android.content.Context
import android.content.SharedPreferences
import androidx.core.widget.NestedScrollView
import app.buttons.ButtonModel
import events.ConsentEventBus
import app.bus.SaveConsentsBlock
import app.consent.ui.CallbackFunction1
import app.compat.CallMediaContext
import app.compat.DelegatingHolder
import app.consent.content.ContentView
import app.consent.layer.LayerController
import app.theme.UiTheme
import tcf.SettingsRepository
import layer.UiLayer
import app.core.IndexedInvoker
import app.core.ResultHandler
import app.datastore.PreferenceStoreDelegate
import app.dispatch2.DualCallback
import app.errors.CallbackError
import app.errors.SdkException
import app.events.EventDispatcher
import app.events.EventEntry
import app.functions.IndexedFunction
import app.consent4.ButtonSettings
import predefined.ui.LinkAction
import app.network.RestConfig
import app.queue.TaskQueue
import app.response.ResponseWrapper
import app.runtime.Outcome
import app.consent4.ConsentSdk
import app.consent4.LoadContext
import app.consent.session.ConsentSession
import app.sinks.EventSink
import app.status.StatusCallback
import app.storage.IdStore
import app.text.ConcatHelper
import app.themes.ThemedContext
import app.transform.Transformation
import com.usercentrics.sdk.R
import com.usercentrics.sdk.UsercentricsOptions
import com.usercentrics.sdk.UsercentricsReadyStatus
import com.usercentrics.sdk.services.tcf.interfaces.TCFData
import com.usercentrics.sdk.ui.secondLayer.component.footer.UCSecondLayerFooter
import com.usercentrics.sdk.v2.consent.data.SaveConsentsData
import com.usercentrics.sdk.v2.settings.data.TCF2Settings
import java.io.File
import java.util.Locale
import kotlin.jvm.internal.Lambda

// Deferred action: kind selects what runs on target with argument.
class DeferredActionTask(
    val target: Any?,
    val argument: Any?,
    val kind: Int
) : Lambda<Any?>(0), Function0<Any?> {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? {
        // Any kind outside 0 to 23 falls to the else branch, which queues the argument function on
        // the target's task queue.
        return when (kind) {
            0 -> {
                val config = target as RestConfig
                val headers = config.headers()
                val api = config.api
                val language = argument as String
                // Underscores become hyphens and the tag is lowercased with the root locale, so
                // the result does not depend on the device locale; for example "pt_BR" becomes
                // "pt-br", requesting <base>/gvl/v3/pt-br.json.
                val normalizedLanguage = language.replace("_", "-").lowercase(Locale.ROOT)
                val url = api.domains.baseUrl() + "/gvl/v3/" + normalizedLanguage + ".json"
                api.httpClient.get(url, headers)
            }
            1 -> {
                // Returns a scroll container that fills its viewport; the argument content view
                // only has its orientation set to 1 and is not added to the scroll view here.
                val nestedScrollView = NestedScrollView(target as ThemedContext, null)
                nestedScrollView.id = R.id.nestedScrollView
                (argument as ContentView).orientation = 1
                nestedScrollView.isFillViewport = true
                nestedScrollView
            }
            2 -> {
                val type = (argument as ButtonModel).type
                val layerController = target as LayerController
                val consentActions = layerController.actions
                val responses = layerController.coordinator
                // The branch is picked by enum ordinal, so reordering the button type constants
                // changes which action runs. For ordinal 4, a null toggleState counts as false.
                when (type.ordinal) {
                    // Ordinals 0 and 1 accept or deny everything on the first layer, and the
                    // dialog is dismissed with the wrapped result.
                    0 -> responses.dismissDialog(ResponseWrapper.wrap(consentActions.acceptAll(UiLayer.FIRST_LAYER)))
                    1 -> responses.dismissDialog(ResponseWrapper.wrap(consentActions.denyAll(UiLayer.FIRST_LAYER)))
                    // Ordinal 3 only reports a state change and leaves the dialog open.
                    3 -> layerController.notifyStateChanged(null)
                    // A true toggleState makes this button deny all; any other value accepts all.
                    4 -> responses.dismissDialog(
                        ResponseWrapper.wrap(
                            if (layerController.toggleState == true) consentActions.denyAll(UiLayer.FIRST_LAYER)
                            else consentActions.acceptAll(UiLayer.FIRST_LAYER)
                        )
                    )
                    // Ordinal 2 saves the per-service choices as captured by the toggle mediator's
                    // snapshot at click time; any other ordinal does nothing.
                    2 -> responses.dismissDialog(
                        ResponseWrapper.wrap(
                            consentActions.saveDecisions(UiLayer.FIRST_LAYER, layerController.toggleMediator.snapshot())
                        )
                    )
                    else -> {}
                }
                Unit
            }
            3 -> {
                val config = target as RestConfig
                val api = config.api
                val headers = config.headers()
                val language = argument as String
                // Unlike kind 0, the language is not normalized: "de_DE" is requested verbatim as
                // translations-de_DE.json.
                val url = ConcatHelper.join4(api.domains.baseUrl(), "/translations/translations-", language, ".json")
                api.httpClient.get(url, headers)
            }
            // Kinds 4 and 5 forward the argument to one of the DualCallback's two callbacks, a
            // String to textCallback and a LinkAction to valueCallback.
            4 -> {
                ((target as DualCallback).textCallback as CallbackFunction1).invoke(argument as String)
                Unit
            }
            5 -> {
                ((target as DualCallback).valueCallback as CallbackFunction1).invoke(argument as LinkAction)
                Unit
            }
            6 -> {
                // A footer with no bound view model throws here, with the same message Kotlin uses
                // for an unset lateinit property.
                val viewModel = (target as UCSecondLayerFooter).boundViewModel
                    ?: throw UninitializedPropertyAccessException("lateinit property viewModel has not been initialized")
                val type = (argument as ButtonModel).type
                viewModel.buttonHandler.onButtonClick(type)
                Unit
            }
            7 -> {
                // Mode 0 is Context.MODE_PRIVATE; the argument is the preferences file name.
                val sharedPreferences: SharedPreferences = (target as Context).getSharedPreferences(argument as String, 0)
                sharedPreferences
            }
            8 -> {
                val context = target as Context
                val name = (argument as PreferenceStoreDelegate).name
                // For a delegate named "consent" this yields
                // <filesDir>/datastore/consent.preferences_pb under the application context's
                // files directory.
                val fileName = name + ".preferences_pb"
                File(context.applicationContext.filesDir, ConcatHelper.join2("datastore/", fileName))
            }
            // Kinds 9 and 10 both record the entry on the dispatcher's sink.
            9 -> {
                ((target as EventDispatcher).sink as EventSink).record(argument as EventEntry)
                Unit
            }
            10 -> {
                ((target as EventDispatcher).sink as EventSink).record(argument as EventEntry)
                Unit
            }
            11 -> {
                val bus = target as ConsentEventBus
                // The save data and the bus are wrapped in a block, which is handed to the bus's
                // dispatcher.
                val block = SaveConsentsBlock(bus, argument as SaveConsentsData, null)
                bus.dispatcher.dispatch(block)
                Unit
            }
            12 -> {
                (target as Function1<Any?, Any?>).invoke(argument as List<*>)
                Unit
            }
            13 -> {
                val tracker = (target as DelegatingHolder).tracker
                val listener = argument as CallMediaContext
                // Removal and the emptiness check run under the tracker's lock, so no concurrent
                // add can land between them; tracking stops only when this call removed a listener
                // and no listeners remain, so removing an unknown listener never stops tracking.
                synchronized(tracker.lock) {
                    if (tracker.listeners.remove(listener) && tracker.listeners.isEmpty()) {
                        tracker.stopTracking()
                    }
                }
                Unit
            }
            14 -> {
                val config = target as RestConfig
                val headers = config.headers()
                val api = config.api
                val id = argument as String
                try {
                    val url = api.domains.baseUrl() + "/ruleSet/" + id + ".json"
                    val response = api.httpClient.get(url, headers)
                    // A 403 status is treated as an unknown rule set id.
                    if (response.statusCode == 403) {
                        throw SdkException("Unable to find the Rule Set, please make sure your ruleSetID is correct.", null)
                    }
                    response
                } catch (error: Throwable) {
                    api.logger.error(ConcatHelper.join2("Failed while fetching ruleSet using id: ", id), error)
                    if (error is SdkException) {
                        throw error
                    }
                    throw SdkException("Something went wrong while fetching the Rule Set.", error)
                }
            }
            15 -> {
                val repository = target as SettingsRepository
                val coreModule = repository.vendorService as TcfVendorService?
                // Vendor ids are applied only when the vendor service is set, and in that case a null
                // tcfSettings() throws a NullPointerException. refresh and the argument callback
                // run in both cases.
                if (coreModule != null) {
                    val decisions = coreModule.repository
                    val settings: TCF2Settings? = repository.tcfSettings()
                    val vendorIds = settings!!.selectedVendorIds as List<*>
                    decisions.filterVendors(vendorIds)
                }
                repository.refresh()
                (argument as Function0<*>).invoke()
                Unit
            }
            // Keeps the row structure and order, turning each ButtonSettings into a ButtonModel
            // with the same theme; empty rows stay empty.
            16 -> {
                (target as List<*>).map { row ->
                    (row as List<*>).map { item ->
                        ButtonModel.create(item as ButtonSettings, argument as UiTheme)
                    }
                }
            }
            17 -> {
                // When a task is given, only that task runs and sessionHolder is not completed in
                // this branch. Otherwise sessionHolder is completed with argument wrapped in an
                // Outcome.
                val task = target as DeferredActionTask?
                if (task != null) {
                    task.invoke()
                } else {
                    ConsentSdk.sessionHolder.complete(Outcome(argument))
                }
                Unit
            }
            18 -> {
                ConsentSdk.init(target as UsercentricsOptions, argument as Context)
                Unit
            }
            19 -> {
                // Init is marked successful first; then the session's current id is read and saved
                // to its IdStore.
                ConsentSdk.completeInit(Result.success(target as LoadContext))
                val loader = argument as ConsentSession
                val currentId = loader.currentId()
                (loader.storage as IdStore).save(currentId)
                Unit
            }
            20 -> {
                val error = argument as SdkException
                // Kinds 20 and 23 hand the callback a CallbackError wrapping the exception, not
                // the exception itself.
                val callbackError = CallbackError(error)
                (target as Function1<Any?, Any?>).invoke(callbackError)
                Unit
            }
            21 -> {
                val sdk = target as LoadContext
                // Logs success, then reports the SDK's ready status as it is at that moment to the
                // callback.
                sdk.core.logger().debug("Clear User Session finished with success", null)
                val status: UsercentricsReadyStatus = sdk.readyStatus()
                (argument as StatusCallback).invoke(status)
                Unit
            }
            22 -> {
                (target as Function1<Any?, Any?>).invoke(argument as TCFData)
                Unit
            }
            23 -> {
                val error = argument as SdkException
                val callbackError = CallbackError(error)
                (target as StatusCallback).invoke(callbackError)
                Unit
            }
            else -> {
                ((target as Transformation).queue as TaskQueue).enqueue(IndexedFunction(6, argument as Function1<Any?, Any?>))
                Unit
            }
        }
    }
}
