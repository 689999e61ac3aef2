/*
 * Assembles AiAssistantInterop objects from one caller-supplied IAiAssistantInteropReceiver plus
 * sixteen dependencies taken from providers. AiAssistantInterop_Factory_Impl forwards its
 * create(receiver) here, so callers only see the AiAssistantInterop.Factory interface. Unlike the
 * plain factories, this class does not implement Factory, whose get takes no arguments and so
 * could not carry the receiver.
 */
package com.solvolio.aiassistant;

import com.solvolio.commonlogos.ResourceRichTextSerializer;
import com.solvolio.commonlogos.SettingsModel;
import com.solvolio.commonlogos.resourcelistprovider.IResourceListProviderFactory;
import com.solvolio.core.android.network.INetworkConnectivityMonitor;
import com.solvolio.core.utility.product.ISharedProductConfiguration;
import com.solvolio.data.accounts.auth.AuthenticationAuthority;
import com.solvolio.data.accounts.license.ILicenseManager;
import com.solvolio.data.ai.usage.IAiCreditsRepository;
import com.solvolio.data.network.assistantapi.client.AssistantApiClient;
import com.solvolio.data.network.libraryresourcesapi.client.LibraryResourcesApiClient;
import com.solvolio.data.store.LogosStoreRepository;
import com.solvolio.data.webcomponent.logosinterop.CommonInterop;
import com.solvolio.data.xamarin.mobilereaderapi.client.MobileReaderApi;
import com.solvolio.digitallibrary.IOpenResourceHelper;
import com.solvolio.store.StorefrontTelemetry;
import com.squareup.moshi.Moshi;

import dagger.internal.Provider;

public final class AiAssistantInterop_Factory {
    private Provider<IAiCreditsRepository> aiCreditsRepositoryProvider;
    private Provider<AssistantApiClient> assistantApiProvider;
    private Provider<AuthenticationAuthority> authenticationAuthorityProvider;
    private Provider<CommonInterop.Factory> commonInteropFactoryProvider;
    private Provider<LibraryResourcesApiClient> libraryResourcesApiProvider;
    private Provider<ILicenseManager> licenseManagerProvider;
    private Provider<LogosStoreRepository> logosStoreRepositoryProvider;
    private Provider<MobileReaderApi> mobileReaderApiProvider;
    private Provider<Moshi> moshiProvider;
    private Provider<INetworkConnectivityMonitor> networkMonitorProvider;
    private Provider<IOpenResourceHelper> openResourceHelperProvider;
    private Provider<IResourceListProviderFactory> resourceListProviderFactoryProvider;
    private Provider<ResourceRichTextSerializer> richTextSerializerProvider;
    private Provider<SettingsModel> settingsModelProvider;
    private Provider<ISharedProductConfiguration> sharedProductConfigurationProvider;
    private Provider<StorefrontTelemetry> storefrontTelemetryProvider;

    /**
     * Each call resolves every provider again and constructs a new AiAssistantInterop, so two
     * receivers never share one interop object; the receiver is passed through unchanged as the
     * first argument.
     */
    public AiAssistantInterop get(IAiAssistantInteropReceiver receiver) {
        // The fields are alphabetical while the constructor starts with the shared product
        // configuration, network monitor and settings model; this call maps each provider to its
        // constructor slot, so the order here must track the AiAssistantInterop constructor.
        return newInstance(receiver, this.sharedProductConfigurationProvider.get(), this.networkMonitorProvider.get(), this.settingsModelProvider.get(), this.commonInteropFactoryProvider.get(), this.assistantApiProvider.get(), this.moshiProvider.get(), this.mobileReaderApiProvider.get(), this.aiCreditsRepositoryProvider.get(), this.licenseManagerProvider.get(), this.logosStoreRepositoryProvider.get(), this.resourceListProviderFactoryProvider.get(), this.authenticationAuthorityProvider.get(), this.openResourceHelperProvider.get(), this.libraryResourcesApiProvider.get(), this.richTextSerializerProvider.get(), this.storefrontTelemetryProvider.get());
    }

    /**
     * Takes all seventeen values directly for callers that already hold them: the receiver first,
     * then the sixteen dependencies in constructor order.
     */
    public static AiAssistantInterop newInstance(IAiAssistantInteropReceiver receiver, ISharedProductConfiguration sharedProductConfiguration, INetworkConnectivityMonitor networkMonitor, SettingsModel settingsModel, CommonInterop.Factory commonInteropFactory, AssistantApiClient assistantApi, Moshi moshi, MobileReaderApi mobileReaderApi, IAiCreditsRepository aiCreditsRepository, ILicenseManager licenseManager, LogosStoreRepository logosStoreRepository, IResourceListProviderFactory resourceListProviderFactory, AuthenticationAuthority authenticationAuthority, IOpenResourceHelper openResourceHelper, LibraryResourcesApiClient libraryResourcesApi, ResourceRichTextSerializer richTextSerializer, StorefrontTelemetry storefrontTelemetry) {
        // Nothing is checked or resolved here; any null argument reaches the AiAssistantInterop
        // constructor as is.
        return new AiAssistantInterop(receiver, sharedProductConfiguration, networkMonitor, settingsModel, commonInteropFactory, assistantApi, moshi, mobileReaderApi, aiCreditsRepository, licenseManager, logosStoreRepository, resourceListProviderFactory, authenticationAuthority, openResourceHelper, libraryResourcesApi, richTextSerializer, storefrontTelemetry);
    }
}
