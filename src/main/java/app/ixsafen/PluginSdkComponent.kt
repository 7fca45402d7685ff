/*
 * Supplies the capture SDK's dependency lookups for one flow started from the plugin. The config,
 * schedulers and fetcher are built once, when the component is made, and each call returns that
 * same instance. The context, applicant id and user hash come back exactly as they were passed in.
 * The other providers build a new object on each call that overrides nothing, so only their
 * interfaces' defaults run for analytics, tracking, NFC, remote config, tokens and document
 * lookups.
 */
package app.ixsafen

import android.content.Context
import app.core2.SharedHelpers
import com.ixsafen.android.sdk.capture.IxsafenConfig
import com.ixsafen.android.sdk.capture.common.di.SdkComponent
import com.ixsafen.android.sdk.capture.internal.analytics.inhouse.IxsafenAnalytics
import com.ixsafen.android.sdk.capture.internal.analytics.inhouse.trackers.FlowTracker
import com.ixsafen.android.sdk.capture.internal.analytics.inhouse.trackers.WaitingScreenTracker
import com.ixsafen.android.sdk.capture.internal.config.IxsafenRemoteConfig
import com.ixsafen.android.sdk.capture.internal.nfc.NfcInteractor
import com.ixsafen.android.sdk.capture.internal.token.IxsafenTokenProvider
import com.ixsafen.android.sdk.capture.internal.ui.countryselection.IxsafenSupportedDocumentsRepository
import com.ixsafen.android.sdk.capture.internal.util.SchedulersProvider
import com.ixsafen.android.sdk.capture.network.IxsafenApiService
import com.ixsafen.android.sdk.workflow.internal.workflow.tasks.documentupload.WorkflowSupportedDocumentsStore
import com.ixsafen.api.client.IxsafenFetcher
import com.ixsafen.api.client.token.sdk.ApplicantId
import kotlinx.serialization.json.Json
import workflow.network.workflowTaskApi

/**
 * The capture SDK's dependencies for one started flow: the app context, the applicant and customer
 * user hash that the start call carries, and its workflow run [workflowRunId] on the server at
 * [baseUrl] (the fetcher's); with [tokenCallback], biometric tokens go to and come from Dart through
 * the plugin's channel (onTokenGenerated / onTokenRequested), else to the device's store.
 */
class PluginSdkComponent(
    private val context: Context,
    private val applicantId: ApplicantId,
    private val customerUserHash: String,
    tokenCallback: Boolean,
    baseUrl: String,
    workflowRunId: String,
) : SdkComponent {
    /**
     * With tokenCallback false, the config gets null instead of a SharedHelpers.
     */
    private val config = IxsafenConfig(if (tokenCallback) SharedHelpers(0) else null)
    private val schedulers = SchedulersProvider()
    /**
     * Parses with ignoreUnknownKeys, so response fields that the models lack do not fail decoding.
     */
    private val fetcher = IxsafenFetcher(workflowTaskApi(baseUrl, Json { ignoreUnknownKeys = true }), workflowRunId)

    override fun applicationContext() = context
    override fun flowTracker() = object : FlowTracker {}
    /**
     * Returns the default Json, which, unlike the fetcher's parser, rejects unknown keys.
     */
    override fun getJsonParser() = Json
    override fun ixsafenAnalytics() = object : IxsafenAnalytics {}
    override fun ixsafenApiService() = object : IxsafenApiService {}
    override fun ixsafenConfig() = config
    override fun ixsafenFetcher() = fetcher
    override fun ixsafenRemoteConfig() = object : IxsafenRemoteConfig {}
    override fun ixsafenSupportedDocumentsRepository() = object : IxsafenSupportedDocumentsRepository {}
    override fun ixsafenTokenProvider() = object : IxsafenTokenProvider {}
    override fun provideApplicantId() = applicantId
    override fun provideCustomerUserHash() = customerUserHash
    override fun provideNfcInteractor() = object : NfcInteractor {}
    override fun schedulersProvider() = schedulers
    override fun waitingScreenTracker() = object : WaitingScreenTracker {}
    override fun workflowSupportedDocumentsStore() = object : WorkflowSupportedDocumentsStore {}
}
