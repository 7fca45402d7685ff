/*
 * Adapts one SdkComponent into many Provider objects: each instance is fixed to an integer kind at
 * construction, and every get() call asks the component again for the dependency that kind
 * selects. ComponentGraph creates one instance per needed dependency, for example kind 6 for the
 * fetcher and kind 0 for the application context, and passes them as Provider inputs to other
 * holders. Results come back typed as Object, so consumers must cast to the type their kind
 * implies.
 */
package app.di;

import android.content.Context;

import com.ixsafen.android.sdk.capture.IxsafenConfig;
import com.ixsafen.android.sdk.capture.common.di.SdkComponent;
import com.ixsafen.android.sdk.capture.internal.analytics.inhouse.IxsafenAnalytics;
import com.ixsafen.android.sdk.capture.internal.analytics.inhouse.trackers.FlowTracker;
import com.ixsafen.android.sdk.capture.internal.analytics.inhouse.trackers.WaitingScreenTracker;
import com.ixsafen.android.sdk.capture.internal.config.IxsafenRemoteConfig;
import com.ixsafen.android.sdk.capture.internal.nfc.NfcInteractor;
import com.ixsafen.android.sdk.capture.internal.token.IxsafenTokenProvider;
import com.ixsafen.android.sdk.capture.internal.ui.countryselection.IxsafenSupportedDocumentsRepository;
import com.ixsafen.android.sdk.capture.internal.util.SchedulersProvider;
import com.ixsafen.android.sdk.capture.network.IxsafenApiService;
import com.ixsafen.android.sdk.workflow.internal.workflow.tasks.documentupload.WorkflowSupportedDocumentsStore;
import com.ixsafen.api.client.IxsafenFetcher;
import com.ixsafen.api.client.token.sdk.ApplicantId;
import com.ixsafen.javax.inject.Provider;

import kotlinx.serialization.json.Json;

import app.inject.Preconditions;

/**
 * Implementing the injection Provider interface lets instances be handed to any factory or holder
 * that takes a Provider; get() is the only behaviour.
 */
public final class ComponentGetter implements Provider {
    // Selects which SdkComponent dependency get() returns.
    public final int kind;
    /**
     * Queried on every get() call; nothing is stored between calls, so repeated calls return
     * whatever the component returns each time.
     */
    public final SdkComponent component;

    /**
     * Parameters come in the order (component, kind), the reverse of the field order; kind is not
     * range-checked, so an unexpected value only shows up in get() by falling into the default
     * branch.
     */
    public ComponentGetter(SdkComponent sdkComponent, int i) {
        this.kind = i;
        this.component = sdkComponent;
    }

    @Override // com.ixsafen.javax.inject.Provider
    public final Object get() {
        // Every branch passes the component's result through Preconditions.checkNotNull before
        // handing it out as an Object.
        switch (kind) {
            // Kinds 0 through 14 each map to exactly one component method; kind 0 yields the
            // application Context.
            case 0:
                Context context = component.applicationContext();
                Preconditions.checkNotNull(context);
                return context;
            case 1:
                FlowTracker flowTracker = component.flowTracker();
                Preconditions.checkNotNull(flowTracker);
                return flowTracker;
            case 2:
                Json jsonParser = component.getJsonParser();
                Preconditions.checkNotNull(jsonParser);
                return jsonParser;
            case 3:
                IxsafenAnalytics analytics = component.ixsafenAnalytics();
                Preconditions.checkNotNull(analytics);
                return analytics;
            case 4:
                IxsafenApiService apiService = component.ixsafenApiService();
                Preconditions.checkNotNull(apiService);
                return apiService;
            case 5:
                IxsafenConfig config = component.ixsafenConfig();
                Preconditions.checkNotNull(config);
                return config;
            case 6:
                IxsafenFetcher fetcher = component.ixsafenFetcher();
                Preconditions.checkNotNull(fetcher);
                return fetcher;
            case 7:
                IxsafenRemoteConfig remoteConfig = component.ixsafenRemoteConfig();
                Preconditions.checkNotNull(remoteConfig);
                return remoteConfig;
            case 8:
                IxsafenSupportedDocumentsRepository repository = component.ixsafenSupportedDocumentsRepository();
                Preconditions.checkNotNull(repository);
                return repository;
            case 9:
                IxsafenTokenProvider tokenProvider = component.ixsafenTokenProvider();
                Preconditions.checkNotNull(tokenProvider);
                return tokenProvider;
            case 10:
                ApplicantId applicantId = component.provideApplicantId();
                Preconditions.checkNotNull(applicantId);
                return applicantId;
            // Kind 11 is the only branch that returns a String, the customer user hash, so callers
            // of this kind cast to String rather than a service type.
            case 11:
                String customerUserHash = component.provideCustomerUserHash();
                Preconditions.checkNotNull(customerUserHash);
                return customerUserHash;
            case 12:
                NfcInteractor nfcInteractor = component.provideNfcInteractor();
                Preconditions.checkNotNull(nfcInteractor);
                return nfcInteractor;
            case 13:
                SchedulersProvider schedulersProvider = component.schedulersProvider();
                Preconditions.checkNotNull(schedulersProvider);
                return schedulersProvider;
            case 14:
                WaitingScreenTracker waitingScreenTracker = component.waitingScreenTracker();
                Preconditions.checkNotNull(waitingScreenTracker);
                return waitingScreenTracker;
            // Reached for kind 15 and for any value outside 0 to 14, negatives included:
            // ComponentGraph's new ComponentGetter(sdkComponent, 15) lands here and receives the
            // workflow supported-documents store.
            default:
                WorkflowSupportedDocumentsStore store = component.workflowSupportedDocumentsStore();
                Preconditions.checkNotNull(store);
                return store;
        }
    }
}
