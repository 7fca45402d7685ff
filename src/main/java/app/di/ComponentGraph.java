/*
 * Wires the dependency graph for one SdkComponent: the constructor creates a ComponentGetter for
 * each SDK dependency it needs, then feeds those providers into layered holders and factories,
 * reusing the same provider objects as inputs to several consumers. Construction order follows the
 * data flow, since each local must exist before any holder that takes it is built. All wiring
 * happens in the constructor and every field is final, so a graph is fixed once built and a
 * different SdkComponent needs a new ComponentGraph. The results are exposed as public fields,
 * with componentsProvider bundling the main holders and flowProvider and waitingScreenGroup built
 * as separate entry points.
 */
package app.di;

import com.ixsafen.android.sdk.capture.common.data.ThemeDataSource_Factory;
import com.ixsafen.android.sdk.capture.common.di.SdkComponent;
import com.ixsafen.android.sdk.capture.common.permissions.RuntimePermissionsManager_Factory;
import com.ixsafen.android.sdk.capture.common.preferences.SharedPreferencesDataSource_Factory;
import com.ixsafen.android.sdk.capture.document.DocumentConfigurationManager_Factory;
import com.ixsafen.android.sdk.capture.internal.analytics.inhouse.trackers.NfcTracker_Factory;
import com.ixsafen.android.sdk.capture.ui.nfc.NfcDataRepository_Factory;
import com.ixsafen.javax.inject.Provider;

import app.bridge3.PluginBridge;
import app.tasks.BooleanState;

import app.constants.ConstantsHolder;

import app.delegate.TypedDelegate;

import app.dispatch2.DispatchConfig;
import app.dispatch2.DispatchGroup;
import app.dispatch2.DispatchHolder;
import app.dispatch2.TaggedDelegate;
import app.dispatch2.TaggedHolder;

import app.factory.DependencyFactory;

import androidx.camera.view.MultiRoleHolder;

import app.orchestration.ComponentBundle;

import app.settings.SettingsHolder;

import app.wrapper.WrapperHolder;

import io.sentry.f1_2;

public final class ComponentGraph {
    public final SdkComponent sdkComponent;
    /**
     * Wraps the fetcher getter (kind 6) and is shared by documentsRepository, analyticsHolder and
     * documentConfigHolder.
     */
    public final BitFieldSpec fetcherProvider;
    public final ComponentGetter configProvider;
    public final BooleanState configHolder;
    public final ComponentGetter remoteConfigProvider;
    public final ComponentGetter jsonProvider;
    public final ComponentGetter schedulersProvider;
    public final ComponentGetter contextProvider;
    public final DependencyFactory documentsRepository;
    /**
     * Built by wrapping a BitFieldSpec over the schedulers getter; despite the name it does not
     * come from the token-provider getter, which is kind 9.
     */
    public final Provider tokenSourceProvider;
    /**
     * Built on tokenSourceProvider and passed to many holders below, so every one of them sees the
     * same instance.
     */
    public final BitFieldSpec tokenProvider;
    public final io.sentry.internal.debugmeta.c_2 nfcHolder;
    public final PluginBridge analyticsHolder;
    public final SharedPreferencesDataSource_Factory preferencesSource;
    public final DispatchHolder permissionsHolder;
    public final DependencyFactory tokenHolder;
    /**
     * Holds configBundle, assembled from configProvider, a preferences holder and a config
     * delegate, and not any token repository getter.
     */
    public final androidx.camera.view.d_2 tokenRepositoryProvider;
    public final io.sentry.internal.debugmeta.c_2 debugHolder;
    public final ComponentGetter analyticsTracker;
    public final MultiRoleHolder documentUploadHolder;
    public final TypedDelegate themeHolder;
    public final NfcDataRepository_Factory nfcRepository;
    public final TaggedDelegate nfcInteractorHolder;
    public final DispatchGroup documentConfigHolder;
    public final DependencyFactory documentsHolder;
    public final f1_2 waitingHolder;
    public final TaggedHolder waitingScreenHolder;
    public final PluginBridge themeProvider;
    public final ComponentGetter flowTrackerProvider;
    public final SettingsHolder settingsHolder;
    public final Provider constantsProvider;
    public final Provider componentsProvider;
    public final app.providers.ProviderHolder flowProvider;
    public final DispatchGroup waitingScreenGroup;

    public ComponentGraph(SdkComponent sdkComponent) {
        this.sdkComponent = sdkComponent;
        // Kind 6 selects the component's fetcher; fetcherProvider must exist before the documents
        // and analytics holders that take it.
        BitFieldSpec fetcherProvider = new BitFieldSpec(new ComponentGetter(sdkComponent, 6), 0);
        this.fetcherProvider = fetcherProvider;
        ComponentGetter configProvider = new ComponentGetter(sdkComponent, 5);
        this.configProvider = configProvider;
        BooleanState configHolder = new BooleanState(configProvider, 1);
        this.configHolder = configHolder;
        // The supported-documents getter (kind 8) is only a local and reaches the graph solely
        // through supportedDocumentsBridge.
        ComponentGetter supportedDocumentsProvider = new ComponentGetter(sdkComponent, 8);
        ComponentGetter remoteConfigProvider = new ComponentGetter(sdkComponent, 7);
        this.remoteConfigProvider = remoteConfigProvider;
        ComponentGetter jsonProvider = new ComponentGetter(sdkComponent, 2);
        this.jsonProvider = jsonProvider;
        PluginBridge supportedDocumentsBridge = new PluginBridge(supportedDocumentsProvider, remoteConfigProvider, jsonProvider, 10);
        ComponentGetter schedulersProvider = new ComponentGetter(sdkComponent, 13);
        this.schedulersProvider = schedulersProvider;
        ComponentGetter contextProvider = new ComponentGetter(sdkComponent, 0);
        this.contextProvider = contextProvider;
        // Combines fetcher, config, the supported-documents bridge, schedulers, an object built
        // over contextProvider and the applicant id from kind 10 into the documents repository.
        DependencyFactory documentsRepository = new DependencyFactory(fetcherProvider, configHolder, supportedDocumentsBridge, schedulersProvider, new io.sentry.util.d_2(contextProvider, 18), new ComponentGetter(sdkComponent, 10), 7);
        this.documentsRepository = documentsRepository;
        // tokenSourceProvider has to be built before tokenProvider, which wraps it; both
        // ultimately draw on schedulersProvider.
        Provider tokenSourceProvider = app.providers.ProviderUtils.wrap(new BitFieldSpec(schedulersProvider, 2));
        this.tokenSourceProvider = tokenSourceProvider;
        BitFieldSpec tokenProvider = new BitFieldSpec(tokenSourceProvider, 1);
        this.tokenProvider = tokenProvider;
        io.sentry.internal.debugmeta.c_2 nfcHolder = new io.sentry.internal.debugmeta.c_2(remoteConfigProvider, tokenProvider, 23);
        this.nfcHolder = nfcHolder;
        PluginBridge analyticsHolder = new PluginBridge(fetcherProvider, configHolder, schedulersProvider, 9);
        this.analyticsHolder = analyticsHolder;
        // The preferences source built from context and JSON is reused twice: by the runtime
        // permissions manager factory here and by the theme data source further down.
        SharedPreferencesDataSource_Factory preferencesSource = SharedPreferencesDataSource_Factory.create(contextProvider, jsonProvider);
        this.preferencesSource = preferencesSource;
        DispatchHolder permissionsHolder = new DispatchHolder(tokenProvider, RuntimePermissionsManager_Factory.create(contextProvider, preferencesSource), 23);
        this.permissionsHolder = permissionsHolder;
        // permissionsHolder, analyticsHolder, tokenProvider and remoteConfigProvider each appear
        // twice, directly and inside the DispatchConfig, so both paths share the same instances.
        DependencyFactory tokenHolder = new DependencyFactory(contextProvider, new DispatchConfig(tokenProvider, analyticsHolder, permissionsHolder, remoteConfigProvider), permissionsHolder, tokenProvider, analyticsHolder, remoteConfigProvider, 6);
        this.tokenHolder = tokenHolder;
        io.sentry.internal.debugmeta.c_2 debugHolder = new io.sentry.internal.debugmeta.c_2(tokenProvider, analyticsHolder, 24);
        this.debugHolder = debugHolder;
        // The customer-hash getter (kind 11) yields a String and is shared by documentUploadHolder
        // and themeHolder.
        ComponentGetter customerHashProvider = new ComponentGetter(sdkComponent, 11);
        DispatchHolder preferencesHolder = new DispatchHolder(contextProvider, jsonProvider, 24);
        // A second BooleanState over the same configProvider, with trailing 0 instead of 1; it
        // feeds only configDelegate and is not kept in a field.
        BooleanState configState = new BooleanState(configProvider, 0);
        TaggedDelegate configDelegate = new TaggedDelegate(contextProvider, configState, 23);
        androidx.camera.view.d_2 configBundle = new androidx.camera.view.d_2(configProvider, preferencesHolder, configDelegate, 16, false);
        this.tokenRepositoryProvider = configBundle;
        ComponentGetter analyticsTracker = new ComponentGetter(sdkComponent, 3);
        this.analyticsTracker = analyticsTracker;
        MultiRoleHolder documentUploadHolder = new MultiRoleHolder(tokenProvider, analyticsHolder, customerHashProvider, configBundle, analyticsTracker, 10);
        this.documentUploadHolder = documentUploadHolder;
        TypedDelegate themeHolder = new TypedDelegate(analyticsHolder, customerHashProvider, configBundle, analyticsTracker);
        this.themeHolder = themeHolder;
        // Kind 4 yields the API service, paired with the JSON parser for the NFC data repository.
        NfcDataRepository_Factory nfcRepository = NfcDataRepository_Factory.create(new ComponentGetter(sdkComponent, 4), jsonProvider);
        this.nfcRepository = nfcRepository;
        DispatchHolder nfcTrackerHolder = new DispatchHolder(
                nfcRepository,
                NfcTracker_Factory.create(analyticsTracker),
                25);
        TaggedDelegate nfcInteractorHolder = new TaggedDelegate(tokenProvider, nfcTrackerHolder, 24);
        this.nfcInteractorHolder = nfcInteractorHolder;
        // Kind 9 is the component's token provider; this is the only place it enters the graph.
        DispatchGroup documentConfigHolder = new DispatchGroup(fetcherProvider, configHolder, schedulersProvider, new ComponentGetter(sdkComponent, 9), 11);
        this.documentConfigHolder = documentConfigHolder;
        MultiRoleHolder documentConfigRoles = new MultiRoleHolder(DocumentConfigurationManager_Factory.create(), nfcInteractorHolder, tokenProvider, documentConfigHolder, remoteConfigProvider, 9);
        // Kind 15 falls into ComponentGetter's default branch and yields the workflow
        // supported-documents store; kind 12 is the NFC interactor.
        DependencyFactory documentsHolder = new DependencyFactory(tokenProvider, permissionsHolder, documentConfigRoles, new ComponentGetter(sdkComponent, 15), new ComponentGetter(sdkComponent, 12), remoteConfigProvider, 5);
        this.documentsHolder = documentsHolder;
        f1_2 waitingHolder = new f1_2(tokenProvider, analyticsHolder, 24);
        this.waitingHolder = waitingHolder;
        TaggedHolder waitingScreenHolder = new TaggedHolder(tokenProvider, analyticsHolder, 23);
        this.waitingScreenHolder = waitingScreenHolder;
        // Shares preferencesSource with the permissions manager factory through the theme data
        // source factory.
        PluginBridge themeProvider = new PluginBridge(
                tokenProvider,
                analyticsHolder,
                ThemeDataSource_Factory.create(preferencesSource),
                0);
        this.themeProvider = themeProvider;
        ComponentGetter flowTrackerProvider = new ComponentGetter(sdkComponent, 1);
        this.flowTrackerProvider = flowTrackerProvider;
        SettingsHolder settingsHolder = new SettingsHolder(jsonProvider, 14);
        this.settingsHolder = settingsHolder;
        // This single wrapped provider is shared by componentsProvider and waitingScreenGroup, so
        // both receive the same ConstantsHolder.instance source.
        Provider constantsProvider = app.providers.ProviderUtils.wrap(ConstantsHolder.instance);
        this.constantsProvider = constantsProvider;
        // Bundles sixteen providers positionally; reordering these arguments changes which
        // dependency each ComponentBundle parameter receives.
        this.componentsProvider = app.providers.ProviderUtils.wrap(
                new ComponentBundle(
                        documentsRepository,
                        schedulersProvider,
                        tokenProvider,
                        nfcHolder,
                        tokenHolder,
                        debugHolder,
                        documentUploadHolder,
                        themeHolder,
                        documentsHolder,
                        waitingHolder,
                        waitingScreenHolder,
                        themeProvider,
                        flowTrackerProvider,
                        settingsHolder,
                        constantsProvider,
                        configHolder));
        // Unlike the four-argument PluginBridge calls above, this one combines only context,
        // tokenProvider and config before being wrapped twice.
        WrapperHolder wrapperHolder =
                new WrapperHolder(
                        new PluginBridge(contextProvider, tokenProvider, configProvider));
        this.flowProvider = new app.providers.ProviderHolder(wrapperHolder);
        ComponentGetter waitingScreenTrackerProvider = new ComponentGetter(sdkComponent, 14);
        // Kind 14 supplies the waiting-screen tracker, grouped with the shared constants provider,
        // remote config and schedulers.
        this.waitingScreenGroup = new DispatchGroup(constantsProvider, remoteConfigProvider, schedulersProvider, waitingScreenTrackerProvider, 8);
    }
}
