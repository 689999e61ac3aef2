/*
 * Dagger module that maps app-wide service types to the objects that back them. Some providers
 * fetch instances from static service holders or from a string-keyed service locator, so the graph
 * shares whatever those holders return. Others construct new objects. The rest take a concrete
 * class that Dagger builds and return it as its interface. None of the methods carry a scope
 * annotation, so every request runs the provider again, and whether the result is shared depends
 * on the holder or on the concrete class.
 */
package com.solvolio.utility.injection

import android.content.Context
import android.content.SharedPreferences
import androidx.preference.PreferenceManager
import com.solvolio.citation.CitationEngine
import com.solvolio.citation.CitationEngineImpl
import com.solvolio.commonlogos.DefaultUserManager
import com.solvolio.commonlogos.IUserManager
import com.solvolio.commonlogos.LogosServices
import com.solvolio.commonlogos.RegistrationManager
import com.solvolio.commonlogos.platform.PlatformApi
import com.solvolio.contentexport.ContentExportEngine
import com.solvolio.contentexport.ContentExportEngineImpl
import com.solvolio.core.utility.ApplicationUtility
import com.solvolio.core.utility.IRegistrationManager
import com.solvolio.data.accounts.auth.AuthenticationManager
import com.solvolio.data.ai.usage.AiCreditsRepository
import com.solvolio.data.ai.usage.IAiCreditsRepository
import com.solvolio.data.network.popularquotes.client.PopularQuotesApi
import com.solvolio.data.network.popularquotes.client.PopularQuotesApiClient
import com.solvolio.data.network.proclaimsync.client.ProclaimSyncApi
import com.solvolio.data.network.proclaimsync.client.ProclaimSyncApiClient
import com.solvolio.data.sync.client.SyncManagerBase
import com.solvolio.data.tracking.models.FeedbackLevel
import com.solvolio.data.xamarin.XamarinApi
import com.solvolio.data.xamarin.platformapi.service.IPlatformApi
import com.solvolio.data.xamarin.proclaimapi.service.ProclaimApi
import com.solvolio.digitallibrary.IKeyLinkManager
import com.solvolio.digitallibrary.IPreferencesManager
import com.solvolio.digitallibrary.KeyLinkManager
import com.solvolio.notestool.INotesToolMilestoneCache
import com.solvolio.workspace.IWorkspaceManager
import com.solvolio.workspace.model.WorkspaceManager
import dagger.Module
import dagger.Provides

@Module
object CommonLogosServiceModule {
    @Provides
    fun providePreferencesManager(): IPreferencesManager {
        return LogosServices.getPreferencesManager()
    }

    @Provides
    fun provideSyncManager(): SyncManagerBase {
        // This name is fully qualified because this package has its own CommonLogosServices
        // interface, which would otherwise shadow the commonlogos holder.
        return com.solvolio.commonlogos.CommonLogosServices.getSyncManager()
    }

    @Provides
    fun provideXamarin(): XamarinApi {
        // The service is looked up by string key, and the cast to a non-null type throws if the
        // locator returns null or an object of another type.
        return ApplicationUtility.getServiceLocator().getService("XamarinApi") as XamarinApi
    }

    @Provides
    fun provideProclaimApi(): com.solvolio.commonlogos.signals.ProclaimApi {
        // The name is fully qualified to tell the signals ProclaimApi apart from the imported
        // xamarin ProclaimApi, and each request creates a new instance.
        return com.solvolio.commonlogos.signals.ProclaimApi()
    }

    @Provides
    fun provideAuthenticationManager(): AuthenticationManager {
        return com.solvolio.commonlogos.CommonLogosServices.getAuthenticationManager()
    }
    
    @Provides
    fun provideNotesToolMilestoneCache(): INotesToolMilestoneCache {
        return com.solvolio.commonlogos.CommonLogosServices.getNotesToolMilestoneCache()
    }

    /**
     * The preference is read at injection time, so an injected FeedbackLevel does not follow later
     * changes to the setting.
     */
    @Provides
    fun providesFeedbackLevel(preferencesManager: IPreferencesManager): FeedbackLevel {
        return preferencesManager.feedbackLevel
    }

    /**
     * The argument is returned unchanged, which acts as an interface binding, so Dagger must be
     * able to construct AiCreditsRepository. Every provider below except the SharedPreferences one
     * follows the same pattern.
     */
    @Provides
    fun provideAiCreditsRepository(aiCreditsRepository: AiCreditsRepository): IAiCreditsRepository {
        return aiCreditsRepository
    }

    @Provides
    fun providesSharedPreferences(context: Context): SharedPreferences {
        // This uses the app's default preferences file, the same one that androidx preference
        // screens read and write.
        return PreferenceManager.getDefaultSharedPreferences(context)
    }

    @Provides
    fun bindsKeyLinkManager(manager: KeyLinkManager): IKeyLinkManager {
        return manager
    }

    @Provides
    fun providePlatformApi(platformApi: PlatformApi): IPlatformApi {
        return platformApi
    }

    @Provides
    fun provideUserManager(userManager: DefaultUserManager): IUserManager {
        return userManager
    }

    @Provides
    fun providesCitationEngine(citationEngine: CitationEngineImpl): CitationEngine {
        return citationEngine
    }

    @Provides
    fun providesContentExportEngine(contentExportEngine: ContentExportEngineImpl): ContentExportEngine {
        return contentExportEngine
    }

    @Provides
    fun provideWorkspaceManager(workspaceManager: WorkspaceManager): IWorkspaceManager {
        return workspaceManager
    }

    @Provides
    fun providesRegistrationManager(registrationManager: RegistrationManager): IRegistrationManager {
        return registrationManager
    }

    @Provides
    fun providesPopularQuotesApi(popularQuotesApiClient: PopularQuotesApiClient): PopularQuotesApi {
        return popularQuotesApiClient
    }

    @Provides
    fun providesProclaimSyncApi(proclaimSyncApiClient: ProclaimSyncApiClient): ProclaimSyncApi {
        return proclaimSyncApiClient
    }
}
