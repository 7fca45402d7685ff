package app.bridge3

import androidx.appcompat.widget.M1_2
import androidx.camera.view.d_2
import com.usercentrics.sdk.v2.settings.data.UsercentricsSettings
import com.usercentrics.sdk.v2.translation.data.LegalBasisLocalization
import consent.AriaLabels
import consent.CcpaStore
import consent.LanguageSettings
import consent.ServiceLabels
import customization.CustomizationSettings
import app.workflow.WorkflowRepository
import com.ixsafen.android.sdk.capture.internal.util.SchedulersProvider
import com.ixsafen.api.client.IxsafenFetcher
import inject.InstanceSource
import kotlinx.serialization.json.Json
import logging.Logger2
import storage.DeviceStorage

/**
 * A scheduled timer ([cancelled] flag and its [future]) or, with a [source], a provider whose
 * [get] asks that source; a MIRACL manager (its API, helper and user store in the three slots); or
 * the consent decisions' CCPA strategy ([ccpaStore], [deviceStorage], [logger]); as the settings load's mapper it
 * builds the layers' customization, language and labels.
 */
class PluginBridge(@JvmField val cancelled: Any?, @JvmField val future: Any?, private val source: Any? = null) {
    lateinit var ccpaStore: CcpaStore
    lateinit var deviceStorage: DeviceStorage
    lateinit var logger: Logger2

    /** A capture graph provider made of three providers under the role [kind]. */
    @JvmField var third: Any? = null
    @JvmField var kind: Int = -1

    constructor(first: Any?, second: Any?, third: Any?, kind: Int) : this(first, second) {
        this.third = third
        this.kind = kind
    }

    constructor(ccpaStore: CcpaStore, deviceStorage: DeviceStorage, logger: Logger2) : this(null, null) {
        this.ccpaStore = ccpaStore
        this.deviceStorage = deviceStorage
        this.logger = logger
    }

    /** Kind 9: the workflow run's repository, on the fetcher's API ([cancelled]) with the schedulers ([third]). */
    fun get(): Any? = if (kind == 9) ((cancelled as InstanceSource).get() as IxsafenFetcher).let {
        WorkflowRepository(it.api, it.workflowRunId, (third as InstanceSource).get() as SchedulersProvider, Json)
    } else (source as InstanceSource?)?.get()

    @Suppress("UNUSED_PARAMETER")
    fun mapCustomization(settings: UsercentricsSettings) = CustomizationSettings()

    companion object {
        /** The general labels (controller id title from the translations), service and aria labels. */
        @JvmStatic
        fun mapLabels(settings: UsercentricsSettings, translations: LegalBasisLocalization) =
            d_2(M1_2(settings.labels.h0, translations.labels.controllerIdTitle, ""), ServiceLabels(), AriaLabels())

        @Suppress("UNUSED_PARAMETER")
        @JvmStatic
        fun mapLanguage(settings: UsercentricsSettings) = LanguageSettings()
    }
}
