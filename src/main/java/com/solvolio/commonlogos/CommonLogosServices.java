/*
 * Registers factories for the app's shared services under string keys and gives typed static
 * getters that fetch them back from the application's service locator. The static block fills
 * LOGOS_SERVICES once at class load. Some factories return an existing singleton and ignore the
 * Context, some construct a new object from the Context, and some resolve the object through a
 * Hilt entry point. newLogosServicesBuilder first puts NULL_FUNCTION placeholders for a fixed set
 * of keys and then calls putProviders with the map. Keys such as Logos.DataTypeManager,
 * Logos.DocumentManager, Logos.ProductConfiguration, Logos.StartupTracker,
 * KEY_PRESENTATIONS_MANAGER and KEY_SYNC_MANAGER appear only as placeholders. Most getters wrap
 * the lookup in Objects.requireNonNull, so an absent service fails at the call site.
 */
package com.solvolio.commonlogos;

import android.app.Activity;

import androidx.annotation.Keep;

import com.solvolio.commonlogos.audio.AudioController;
import com.solvolio.commonlogos.audio.ReadAlongResourceManager;
import com.solvolio.commonlogos.documents.DocumentManagerBase;
import com.solvolio.commonlogos.history.HistoryManager;
import com.solvolio.commonlogos.reading.CommonReadingPanelHistoryItemLoaders;
import com.solvolio.commonlogos.reading.ReadingPanelHistoryItemLoaderManager;
import com.solvolio.commonlogos.readingprogress.ReadingProgressManager;
import com.solvolio.commonlogos.remotemessage.RemoteMessageManager;
import com.solvolio.commonlogos.resourcecollections.ResourceCollectionsManager;
import com.solvolio.commonlogos.resourceuse.ResourceUsesManager;
import com.solvolio.commonlogos.share.ShareManager;
import com.solvolio.commonlogos.signals.PresentationsManager;
import com.solvolio.core.android.SessionManager;
import com.solvolio.core.utility.ApplicationUtility;
import com.solvolio.data.accounts.auth.AuthenticationManager;
import com.solvolio.data.sync.client.SyncManagerBase;
import com.solvolio.digitallibrary.JavaOpenResourceHelper;
import com.solvolio.digitallibrary.JavaResourceHelper;
import com.solvolio.digitallibrary.LibraryCatalog;
import com.solvolio.digitallibrary.PreferencesManager;
import com.solvolio.digitallibrary.ReadingPlanManager;
import com.solvolio.digitallibrary.ResourceSyncManager;
import com.solvolio.digitallibrary.custommetadata.CustomMetadataManager;
import com.solvolio.digitallibrary.resourceviewtracking.ResourceViewTrackingManager;
import com.solvolio.documents.contracts.highlighting.HighlightingManager;
import com.solvolio.notestool.INotesToolMilestoneCache;
import com.solvolio.resourcedisplay.reporttypo.ReportTypoManager;
import com.solvolio.utility.android.location.OurLocationManager;
import com.solvolio.utility.navigation.ScreenNavigator;

import dagger.hilt.android.EntryPointAccessors;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

@Keep
public final class CommonLogosServices {
    /**
     * Each getter must use exactly the string its factory was registered under. A mismatch makes
     * the locator lookup return null, and requireNonNull then throws.
     */
    public static final String KEY_ACTIVITY_LIFECYCLE_LISTENER = "Logos.ActivityLifecycleListener";
    public static final String KEY_APP_MODEL = "Logos.AppModel";
    public static final String KEY_APP_RATING_MANAGER = "Logos.AppRatingManager";
    public static final String KEY_AUTHENTICATION_MANAGER = "Logos.AuthenticationManager";
    public static final String KEY_ENVIRONMENT_SETUP_MANAGER = "Logos.EnvironmentSetupManager";
    public static final String KEY_JAVA_RESOURCE_HELPER = "Logos.JavaResourceHelper";
    public static final String KEY_LOCATION_MANAGER = "Logos.LocationManager";
    public static final String KEY_NOTES_MILESTONE_CACHE = "Logos.NotesToolMilestoneCache";
    public static final String KEY_PRESENTATIONS_MANAGER = "Logos.PresentationsManager";
    public static final String KEY_READING_PLAN_MANAGER = "Logos.ReadingPlanManager";
    public static final String KEY_REMOTE_MESSAGE_MANAGER = "Logos.RemoteMessageManager";
    public static final String KEY_SYNC_MANAGER = "Logos.SyncManager";
    /**
     * Unlike the other keys, this one has no "Logos." prefix, so it is a different string from any
     * Logos.* key.
     */
    public static final String KEY_XAMARIN_API = "XamarinApi";

    /**
     * Maps a service key to a creator that receives a Context. It is filled only in the static
     * block below and read only by newLogosServicesBuilder. Each put replaces any earlier creator
     * for the same key.
     */
    private static final Map<String, LogosServices.ServiceCreator> LOGOS_SERVICES = new HashMap<>();

    private CommonLogosServices() { }

    static {
        // A constructor reference: the creator's Context argument goes straight to the AppModel
        // constructor.
        LOGOS_SERVICES.put(KEY_APP_MODEL, AppModel::new);
        // The lambda ignores its Context and hands back the process-wide instance from
        // getInstance, unlike the constructor references that build from it.
        LOGOS_SERVICES.put("Logos.HighlightingManager", context -> HighlightingManager.getInstance());
        LOGOS_SERVICES.put(KEY_ACTIVITY_LIFECYCLE_LISTENER, context -> JavaActivityLifecycleListener.getInstance());
        LOGOS_SERVICES.put("Logos.CustomMetadataManager", context -> CustomMetadataManager.getInstance());
        LOGOS_SERVICES.put(KEY_ENVIRONMENT_SETUP_MANAGER, context -> JavaEnvironmentSetupManager.getInstance());
        LOGOS_SERVICES.put(KEY_LOCATION_MANAGER, OurLocationManager::new);
        LOGOS_SERVICES.put("Logos.ReadingProgressManager", context -> ReadingProgressManager.getInstance());
        LOGOS_SERVICES.put(KEY_READING_PLAN_MANAGER, ReadingPlanManager::new);
        // In-app purchasing starts disallowed; nothing here turns it on.
        LOGOS_SERVICES.put(LogosServices.KEY_IN_APP_PURCHASING_MANAGER, context -> new InAppPurchasing());
        // The injection interface shares this class's simple name but lives in another package, so
        // the fully qualified name is needed. fromApplication reads the entry point from the
        // application-level Hilt component.
        LOGOS_SERVICES.put("Logos.RegistrationManager", context -> EntryPointAccessors.fromApplication(context, com.solvolio.utility.injection.CommonLogosServices.class).registrationManager());
        // A method reference, unlike the lambdas around it: the Context is passed into
        // getInstance.
        LOGOS_SERVICES.put(KEY_REMOTE_MESSAGE_MANAGER, RemoteMessageManager::getInstance);
        LOGOS_SERVICES.put("Logos.ResourceCollectionsManager", context -> ResourceCollectionsManager.getInstance());
        LOGOS_SERVICES.put("Logos.ResourceSyncManager", context -> ResourceSyncManager.getInstance());
        LOGOS_SERVICES.put("Logos.AudioController", context -> AudioController.getInstance());
        // Each call builds a new manager over the shared LOADERS collection from
        // CommonReadingPanelHistoryItemLoaders.
        LOGOS_SERVICES.put("Logos.HistoryItemLoader", context -> new ReadingPanelHistoryItemLoaderManager(CommonReadingPanelHistoryItemLoaders.LOADERS));
        LOGOS_SERVICES.put("Logos.NotesToolManager", context -> EntryPointAccessors.fromApplication(context, com.solvolio.utility.injection.CommonLogosServices.class).notesToolManager());
        LOGOS_SERVICES.put("Logos.OpenResourceHelper", context -> new JavaOpenResourceHelper());
        LOGOS_SERVICES.put("Logos.PreferencesManager", PreferencesManager::new);
        LOGOS_SERVICES.put("Logos.ReadAlongResourceAudioManager", context -> ReadAlongResourceManager.getInstance());
        LOGOS_SERVICES.put("Logos.ResourceDownloadNotificationManager", CommonResourceDownloadNotificationManager::new);
        LOGOS_SERVICES.put("Logos.ResourceUsesManager", context -> new ResourceUsesManager());
        // Calls getAppModel() through the service locator while this factory runs. The AppModel
        // key must already resolve then, or requireNonNull throws inside the factory.
        LOGOS_SERVICES.put("Logos.ResourceViewTrackingManager", context -> new ResourceViewTrackingManager(getAppModel().getResourceViewTracker()));
        LOGOS_SERVICES.put(KEY_APP_RATING_MANAGER, context -> new AppRatingManager());
        LOGOS_SERVICES.put("Logos.HistoryManager", context -> new HistoryManager());
        LOGOS_SERVICES.put("Logos.Initialization", InitializationManager::new);
        LOGOS_SERVICES.put("Logos.SessionManager", SessionManager::new);
        LOGOS_SERVICES.put("Logos.ShareManager", context -> new ShareManager());
        LOGOS_SERVICES.put("Logos.ReportTypoManager", context -> new ReportTypoManager());
        LOGOS_SERVICES.put(KEY_JAVA_RESOURCE_HELPER, context -> new JavaResourceHelper());
        LOGOS_SERVICES.put("Logos.CrashReportManager", context -> EntryPointAccessors.fromApplication(context, com.solvolio.utility.injection.CommonLogosServices.class).crashReportManager());
    }

    /**
     * Builds the provider set for the locator. It registers the placeholder keys first, then the
     * factories from LOGOS_SERVICES, so the map's entries come after any placeholder with the same
     * key.
     */
    public static LogosServicesProviders.Builder newLogosServicesBuilder() {
        return new LogosServicesProviders.Builder()
                .putProvider("Logos.AudioController", LogosServicesProviders.Builder.NULL_FUNCTION)
                .putProvider("Logos.DataTypeManager", LogosServicesProviders.Builder.NULL_FUNCTION)
                .putProvider("Logos.DocumentManager", LogosServicesProviders.Builder.NULL_FUNCTION)
                .putProvider("Logos.HighlightingManager", LogosServicesProviders.Builder.NULL_FUNCTION)
                .putProvider("Logos.HistoryItemLoader", LogosServicesProviders.Builder.NULL_FUNCTION)
                .putProvider("Logos.HistoryManager", LogosServicesProviders.Builder.NULL_FUNCTION)
                .putProvider("Logos.Initialization", LogosServicesProviders.Builder.NULL_FUNCTION)
                .putProvider("Logos.CrashReportManager", LogosServicesProviders.Builder.NULL_FUNCTION)
                .putProvider("Logos.NotesToolManager", LogosServicesProviders.Builder.NULL_FUNCTION)
                .putProvider("Logos.OpenResourceHelper", LogosServicesProviders.Builder.NULL_FUNCTION)
                .putProvider("Logos.PreferencesManager", LogosServicesProviders.Builder.NULL_FUNCTION)
                .putProvider("Logos.ProductConfiguration", LogosServicesProviders.Builder.NULL_FUNCTION)
                .putProvider("Logos.ReadAlongResourceAudioManager", LogosServicesProviders.Builder.NULL_FUNCTION)
                .putProvider("Logos.RegistrationManager", LogosServicesProviders.Builder.NULL_FUNCTION)
                .putProvider("Logos.ResourceDownloadNotificationManager", LogosServicesProviders.Builder.NULL_FUNCTION)
                .putProvider("Logos.ResourceUsesManager", LogosServicesProviders.Builder.NULL_FUNCTION)
                .putProvider("Logos.ResourceViewTrackingManager", LogosServicesProviders.Builder.NULL_FUNCTION)
                .putProvider("Logos.SessionManager", LogosServicesProviders.Builder.NULL_FUNCTION)
                .putProvider("Logos.StartupTracker", LogosServicesProviders.Builder.NULL_FUNCTION)
                .putProvider("Logos.ShareManager", LogosServicesProviders.Builder.NULL_FUNCTION)
                .putProvider(KEY_APP_MODEL, LogosServicesProviders.Builder.NULL_FUNCTION)
                .putProvider(KEY_LOCATION_MANAGER, LogosServicesProviders.Builder.NULL_FUNCTION)
                .putProvider(KEY_PRESENTATIONS_MANAGER, LogosServicesProviders.Builder.NULL_FUNCTION)
                .putProvider(KEY_SYNC_MANAGER, LogosServicesProviders.Builder.NULL_FUNCTION)
                .putProviders(LOGOS_SERVICES);
    }

    /**
     * Same lookup as most getters below: ask the locator for the key, fail fast on null, then
     * cast. If a different type was registered under the key, the cast throws ClassCastException.
     */
    public static JavaActivityLifecycleListener getActivityLifecycleListener() {
        return (JavaActivityLifecycleListener) Objects.requireNonNull(ApplicationUtility.getServiceLocator().getService(KEY_ACTIVITY_LIFECYCLE_LISTENER));
    }

    public static AppModel getAppModel() {
        return (AppModel) Objects.requireNonNull(ApplicationUtility.getServiceLocator().getService(KEY_APP_MODEL));
    }

    /**
     * No factory in this file is registered under KEY_AUTHENTICATION_MANAGER, so it must be in the
     * locator from another source before this is called.
     */
    public static AuthenticationManager getAuthenticationManager() {
        return (AuthenticationManager) Objects.requireNonNull(ApplicationUtility.getServiceLocator().getService(KEY_AUTHENTICATION_MANAGER));
    }

    /**
     * Delegates to LogosServices with the application context. Unlike the locator getters, there
     * is no null check here.
     */
    public static DocumentManagerBase getDocumentManager() {
        return LogosServices.getDocumentManager(ApplicationUtility.getApplicationContext());
    }

    public static EnvironmentSetupManager getEnvironmentSetupManager() {
        return (EnvironmentSetupManager) Objects.requireNonNull(ApplicationUtility.getServiceLocator().getService(KEY_ENVIRONMENT_SETUP_MANAGER));
    }

    public static JavaResourceHelper getJavaResourceHelper() {
        return (JavaResourceHelper) Objects.requireNonNull(ApplicationUtility.getServiceLocator().getService(KEY_JAVA_RESOURCE_HELPER));
    }

    /**
     * Only casts what LogosServices returns; a null result passes through as null.
     */
    public static LibraryCatalog getLibraryCatalog() {
        return (LibraryCatalog) LogosServices.getLibraryCatalog();
    }

    public static OurLocationManager getLocationManager() {
        return (OurLocationManager) Objects.requireNonNull(ApplicationUtility.getServiceLocator().getService(KEY_LOCATION_MANAGER));
    }

    /**
     * KEY_NOTES_MILESTONE_CACHE has no factory in this file either, so requireNonNull throws if
     * nothing else supplied it.
     */
    public static INotesToolMilestoneCache getNotesToolMilestoneCache() {
        return (INotesToolMilestoneCache) Objects.requireNonNull(ApplicationUtility.getServiceLocator().getService(KEY_NOTES_MILESTONE_CACHE));
    }

    public static JavaOpenResourceHelper getOpenResourceHelper() {
        return (JavaOpenResourceHelper) LogosServices.getOpenResourceHelper();
    }

    public static PreferencesManager getPreferencesManager() {
        return (PreferencesManager) LogosServices.getPreferencesManager();
    }

    /**
     * This key gets only a NULL_FUNCTION placeholder in the builder and no factory here.
     */
    public static PresentationsManager getPresentationManager() {
        return (PresentationsManager) Objects.requireNonNull(ApplicationUtility.getServiceLocator().getService(KEY_PRESENTATIONS_MANAGER));
    }

    /**
     * Built on first use; its constructor requires a product that supports reading plans.
     */
    public static ReadingPlanManager getReadingPlanManager() {
        return (ReadingPlanManager) Objects.requireNonNull(ApplicationUtility.getServiceLocator().getService(KEY_READING_PLAN_MANAGER));
    }

    public static ProductConfiguration getProductConfiguration() {
        return (ProductConfiguration) LogosServices.getProductConfiguration(ApplicationUtility.getApplicationContext());
    }

    public static RegistrationManager getRegistrationManager() {
        return (RegistrationManager) LogosServices.getRegistrationManager();
    }

    public static RemoteMessageManager getRemoteMessageManager() {
        return (RemoteMessageManager) Objects.requireNonNull(ApplicationUtility.getServiceLocator().getService(KEY_REMOTE_MESSAGE_MANAGER));
    }

    public static ResourceUsesManager getResourceUsesManager() {
        return (ResourceUsesManager) LogosServices.getResourceUsesManager();
    }

    /**
     * KEY_SYNC_MANAGER is likewise only a placeholder in the builder.
     */
    public static SyncManagerBase getSyncManager() {
        return (SyncManagerBase) Objects.requireNonNull(ApplicationUtility.getServiceLocator().getService(KEY_SYNC_MANAGER));
    }

    public static AppRatingManager getAppRatingManager() {
        return (AppRatingManager) Objects.requireNonNull(ApplicationUtility.getServiceLocator().getService(KEY_APP_RATING_MANAGER));
    }

    /**
     * The app's screen navigator, looked up through the Hilt entry point; null without an activity.
     */
    public static ScreenNavigator getScreenNavigator(Activity activity) {
        if (activity == null) {
            return null;
        }
        // Goes through the activity's application context, so the navigator comes from the
        // app-level Hilt component, the same entry point used for the registration, notes tool and
        // crash report factories.
        return EntryPointAccessors.fromApplication(activity.getApplicationContext(), com.solvolio.utility.injection.CommonLogosServices.class).screenNavigator();
    }
}
