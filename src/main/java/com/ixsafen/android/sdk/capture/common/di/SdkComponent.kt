/*
 * Declares the objects that dependents read from the SDK-wide graph: the app context, the JSON
 * parser, the network, token and config sources, the analytics trackers, NFC, the schedulers and
 * the document stores. Each is a no-argument accessor, so a caller needs only the component to
 * reach any of them.
 */
package com.ixsafen.android.sdk.capture.common.di

import android.content.Context
import com.ixsafen.android.sdk.capture.IxsafenConfig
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

/** The capture SDK's dependencies, that the component graph reads. */
interface SdkComponent {
    fun applicationContext(): Context
    fun flowTracker(): FlowTracker
    fun getJsonParser(): Json
    fun ixsafenAnalytics(): IxsafenAnalytics
    fun ixsafenApiService(): IxsafenApiService
    /**
     * Carries the host's BiometricTokenCallback, which may be null.
     */
    fun ixsafenConfig(): IxsafenConfig
    fun ixsafenFetcher(): IxsafenFetcher
    fun ixsafenRemoteConfig(): IxsafenRemoteConfig
    /**
     * Supported documents for country selection; the workflow task keeps its own store in
     * workflowSupportedDocumentsStore.
     */
    fun ixsafenSupportedDocumentsRepository(): IxsafenSupportedDocumentsRepository
    fun ixsafenTokenProvider(): IxsafenTokenProvider
    fun provideApplicantId(): ApplicantId
    /**
     * Plain String, the same type BiometricTokenCallback takes as customerUserHash.
     */
    fun provideCustomerUserHash(): String
    fun provideNfcInteractor(): NfcInteractor
    /**
     * FragmentNavigationManager runs its fragment transactions on this provider's ui scheduler.
     */
    fun schedulersProvider(): SchedulersProvider
    fun waitingScreenTracker(): WaitingScreenTracker
    fun workflowSupportedDocumentsStore(): WorkflowSupportedDocumentsStore
}
