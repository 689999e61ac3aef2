/*
 * Static getters that fetch shared services either by string key from a ServiceLocator or through
 * Hilt entry points. Some key-based getters cast the passed Context, or the application context,
 * to ServiceLocator, so that context must implement it or the cast throws ClassCastException.
 * Others take the locator straight from ApplicationUtility.getServiceLocator(). Hilt-based getters
 * ask ResourceDisplayServices (application scope) or ResourceDisplayActivityServices (activity
 * scope) for the object. Each key-based getter marked @NonNull passes the result through
 * Objects.requireNonNull, so a missing registration fails at the call site. The KEY_ constants
 * name the locator slots.
 */
package com.solvolio.commonlogos;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solvolio.commonlogos.audio.IAudioController;
import com.solvolio.commonlogos.audio.IReadAlongResourceManager;
import com.solvolio.commonlogos.documents.DocumentManagerBase;
import com.solvolio.commonlogos.history.HistoryManager;
import com.solvolio.commonlogos.reading.ReadingPanelHistoryItemLoaderManager;
import com.solvolio.commonlogos.resourcedisplay.IHighlightingManager;
import com.solvolio.commonlogos.resourcedisplay.IReportTypoManager;
import com.solvolio.commonlogos.resourcedisplay.SwipeDragSelection;
import com.solvolio.commonlogos.resourcedownload.ResourceDownloadNotificationManager;
import com.solvolio.commonlogos.resourceuse.IResourceUsesManager;
import com.solvolio.commonlogos.share.IShareManager;
import com.solvolio.commonlogos.tracking.StartupTracker;
import com.solvolio.core.android.SessionManager;
import com.solvolio.core.utility.ApplicationUtility;
import com.solvolio.core.utility.IRegistrationManager;
import com.solvolio.core.utility.ServiceLocator;
import com.solvolio.core.utility.product.ISharedProductConfiguration;
import com.solvolio.data.accounts.license.ILicenseManager;
import com.solvolio.data.history.HistoryRepository;
import com.solvolio.data.sync.client.ISyncClientComponentsProvider;
import com.solvolio.data.tracking.crash.CrashReportManager;
import com.solvolio.datatypes.IDataTypeManager;
import com.solvolio.digitallibrary.IKeyLinkManager;
import com.solvolio.digitallibrary.ILibraryCatalog;
import com.solvolio.digitallibrary.IOpenResourceHelper;
import com.solvolio.digitallibrary.IPreferencesManager;
import com.solvolio.digitallibrary.IReferenceDetector;
import com.solvolio.digitallibrary.resourceviewtracking.IResourceViewTrackingManager;
import com.solvolio.documents.contracts.notes.INotesManager;
import com.solvolio.utility.ResourceDisplayActivityServices;
import com.solvolio.utility.ResourceDisplayServices;
import com.solvolio.workspace.WorkspaceControlService;

import dagger.hilt.android.EntryPointAccessors;

import java.util.Objects;

@Keep
public final class LogosServices
{
	/**
	 * The class has only static members, so it is never instantiated.
	 */
	private LogosServices()
	{
	}

	@NonNull
	public static IAudioController getAudioController(@NonNull Context context)
	{
		// Casting the context means callers must pass one that implements ServiceLocator; an
		// ordinary Activity or Service context that doesn't will throw before any lookup happens.
		IAudioController service = (IAudioController) ((ServiceLocator) context).getService(KEY_AUDIO_CONTROLLER);
		Objects.requireNonNull(service);
		return service;
	}

	/**
	 * This getter has no null check, so it returns whatever the locator holds, null included. It
	 * always resolves through the application context.
	 */
	public static CrashReportManager getCrashReportManager()
	{
		return (CrashReportManager) ((ServiceLocator) ApplicationUtility.getApplicationContext())
				.getService(KEY_CRASH_REPORT_MANAGER);
	}

	@NonNull
	public static IDataTypeManager getDataTypeManager(@NonNull Context context)
	{
		IDataTypeManager service = (IDataTypeManager) ((ServiceLocator) context).getService(KEY_DATA_TYPE_MANAGER);
		Objects.requireNonNull(service);
		return service;
	}

	/**
	 * No requireNonNull here, so a caller gets null when nothing is registered under
	 * KEY_DOCUMENT_MANAGER and must handle that case.
	 */
	public static DocumentManagerBase getDocumentManager(@NonNull Context context)
	{
		return (DocumentManagerBase) ((ServiceLocator) context).getService(KEY_DOCUMENT_MANAGER);
	}

	@NonNull
	public static ISyncClientComponentsProvider getCustomMetadataManager()
	{
		// This getter and the reading-progress, resource-collections and resource-sync getters all
		// return ISyncClientComponentsProvider and differ only in key, so the key alone decides
		// which component comes back.
		ISyncClientComponentsProvider service = (ISyncClientComponentsProvider) ApplicationUtility.getServiceLocator()
				.getService(KEY_CUSTOM_METADATA_MANAGER);
		Objects.requireNonNull(service);
		return service;
	}

	@NonNull
	public static IHighlightingManager getHighlightingManager()
	{
		// The locator comes from ApplicationUtility rather than a caller Context, so this works
		// from code that holds no Context.
		IHighlightingManager service = (IHighlightingManager) ApplicationUtility.getServiceLocator()
				.getService(KEY_HIGHLIGHTING_MANAGER);
		Objects.requireNonNull(service);
		return service;
	}

	@NonNull
	public static ReadingPanelHistoryItemLoaderManager getHistoryItemLoader(
			@NonNull Context context)
	{
		// The cast is to the concrete ReadingPanelHistoryItemLoaderManager, so whatever is
		// registered under this key must be that class or a subclass.
		ReadingPanelHistoryItemLoaderManager service = (ReadingPanelHistoryItemLoaderManager) ((ServiceLocator) context)
				.getService(KEY_HISTORY_ITEM_LOADER);
		Objects.requireNonNull(service);
		return service;
	}

	@NonNull
	public static HistoryManager getHistoryManager(@NonNull Context context)
	{
		// The cast is to the concrete HistoryManager class, so an object of another type
		// registered under KEY_HISTORY_MANAGER fails with ClassCastException.
		HistoryManager service = (HistoryManager) ((ServiceLocator) context).getService(KEY_HISTORY_MANAGER);
		Objects.requireNonNull(service);
		return service;
	}

	@NonNull
	public static HistoryRepository getHistoryRepository(@NonNull Context context)
	{
		// fromApplication resolves the entry point from the context's application, so any Context
		// of this app gives the same application-scoped objects.
		ResourceDisplayServices resourceDisplayServices =
				EntryPointAccessors.fromApplication(context, ResourceDisplayServices.class);
		return resourceDisplayServices.historyRepository();
	}

	@NonNull
	public static InitializationManager getInitializationManager(@NonNull Context context)
	{
		// The key value lacks the Manager suffix the other keys carry, and lookups match the
		// string exactly.
		InitializationManager service = (InitializationManager) ((ServiceLocator) context)
				.getService(KEY_INITIALIZATION_MANAGER);
		Objects.requireNonNull(service);
		return service;
	}

	@NonNull
	public static InAppPurchasing getInAppPurchasingManager(@NonNull Context context)
	{
		InAppPurchasing service = (InAppPurchasing) ((ServiceLocator) context)
				.getService(KEY_IN_APP_PURCHASING_MANAGER);
		Objects.requireNonNull(service);
		return service;
	}

	@NonNull
	public static IKeyLinkManager getKeyLinkManager(@NonNull Context context)
	{
		ResourceDisplayServices resourceDisplayServices =
				EntryPointAccessors.fromApplication(context, ResourceDisplayServices.class);
		return resourceDisplayServices.keyLinkManager();
	}

	@NonNull
	public static ILibraryCatalog getLibraryCatalog()
	{
		// Convenience overload that uses the application context, so the catalog comes from the
		// application-scoped entry point.
		return getLibraryCatalog(ApplicationUtility.getApplicationContext());
	}

	@NonNull
	public static ILicenseManager getLicenseManager()
	{
		// Resolved through the application-scoped entry point, with no null check beyond what Hilt
		// itself enforces.
		return EntryPointAccessors.fromApplication(ApplicationUtility.getApplicationContext(),
					ResourceDisplayServices.class).licenseManager();
	}

	@NonNull
	public static ILibraryCatalog getLibraryCatalog(@NonNull Context context)
	{
		ResourceDisplayServices resourceDisplayServices =
				EntryPointAccessors.fromApplication(context, ResourceDisplayServices.class);
		return resourceDisplayServices.libraryCatalog();
	}

	@NonNull
	public static INotesManager getNotesToolManager()
	{
		// Resolves through the application context, so it needs no caller Context; a missing
		// registration throws NullPointerException.
		INotesManager service = (INotesManager) ((ServiceLocator) ApplicationUtility.getApplicationContext())
				.getService(KEY_NOTES_TOOL_MANAGER);
		Objects.requireNonNull(service);
		return service;
	}

	@NonNull
	public static IOpenResourceHelper getOpenResourceHelper()
	{
		// Delegates to the Context overload with the application context, which must itself
		// implement ServiceLocator.
		return getOpenResourceHelper(ApplicationUtility.getApplicationContext());
	}

	@NonNull
	public static IOpenResourceHelper getOpenResourceHelper(@NonNull Context context)
	{
		IOpenResourceHelper service = (IOpenResourceHelper) ((ServiceLocator) context)
				.getService(KEY_OPEN_RESOURCE_HELPER);
		Objects.requireNonNull(service);
		return service;
	}

	@NonNull
	public static IPreferencesManager getPreferencesManager()
	{
		IPreferencesManager service = (IPreferencesManager) ApplicationUtility.getServiceLocator()
				.getService(KEY_PREFERENCES_MANAGER);
		Objects.requireNonNull(service);
		return service;
	}

	@NonNull
	public static IReferenceDetector getReferenceDetector()
	{
		// Resolved through the same application-scoped entry point as the catalog and license
		// manager.
		return EntryPointAccessors.fromApplication(ApplicationUtility.getApplicationContext(),
				ResourceDisplayServices.class).referenceDetector();
	}

	@NonNull
	public static ISharedProductConfiguration getProductConfiguration()
	{
		// Delegates with the application context; like other cast-based getters, it fails if that
		// context is not a ServiceLocator.
		return getProductConfiguration(ApplicationUtility.getApplicationContext());
	}

	@NonNull
	public static ISharedProductConfiguration getProductConfiguration(@NonNull Context context)
	{
		ISharedProductConfiguration service = (ISharedProductConfiguration) ((ServiceLocator) context)
				.getService(KEY_PRODUCT_CONFIGURATION);
		Objects.requireNonNull(service);
		return service;
	}

	@NonNull
	public static IReadAlongResourceManager getReadAlongResourceManager(@NonNull Context context)
	{
		// The key constant's value names an audio manager; the getter and the registration must
		// use that same string.
		IReadAlongResourceManager service = (IReadAlongResourceManager) ((ServiceLocator) context)
				.getService(KEY_READ_ALONG_RESOURCE_AUDIO_MANAGER);
		Objects.requireNonNull(service);
		return service;
	}

	@NonNull
	public static IRegistrationManager getRegistrationManager()
	{
		IRegistrationManager service = (IRegistrationManager) ApplicationUtility.getServiceLocator()
				.getService(KEY_REGISTRATION_MANAGER);
		Objects.requireNonNull(service);
		return service;
	}

	@NonNull
	public static ISyncClientComponentsProvider getReadingProgressManager()
	{
		ISyncClientComponentsProvider service = (ISyncClientComponentsProvider) ApplicationUtility.getServiceLocator()
				.getService(KEY_READING_PROGRESS_MANAGER);
		Objects.requireNonNull(service);
		return service;
	}

	@NonNull
	public static ResourceDownloadNotificationManager getResourceDownloadNotificationManager(@NonNull Context context)
	{
		// A null result under this key throws NullPointerException rather than returning null.
		ResourceDownloadNotificationManager service = (ResourceDownloadNotificationManager) ((ServiceLocator) context)
				.getService(KEY_RESOURCE_DOWNLOAD_NOTIFICATION_MANAGER);
		Objects.requireNonNull(service);
		return service;
	}

	@NonNull
	public static ISyncClientComponentsProvider getResourceCollectionsManager()
	{
		ISyncClientComponentsProvider service = (ISyncClientComponentsProvider) ApplicationUtility.getServiceLocator()
				.getService(KEY_RESOURCE_COLLECTIONS_MANAGER);
		Objects.requireNonNull(service);
		return service;
	}

	@NonNull
	public static IResourceUsesManager getResourceUsesManager()
	{
		IResourceUsesManager service = (IResourceUsesManager) ApplicationUtility.getServiceLocator()
				.getService(KEY_RESOURCE_USES_MANAGER);
		Objects.requireNonNull(service);
		return service;
	}

	@NonNull
	public static ISyncClientComponentsProvider getResourceSyncManager()
	{
		ISyncClientComponentsProvider service = (ISyncClientComponentsProvider) ApplicationUtility.getServiceLocator()
				.getService(KEY_RESOURCE_SYNC_MANAGER);
		Objects.requireNonNull(service);
		return service;
	}

	@NonNull
	public static IResourceViewTrackingManager getResourceViewTrackingManager(@NonNull Context context)
	{
		// The Context overload is the only one, so callers outside an Activity must still supply a
		// context that implements ServiceLocator.
		IResourceViewTrackingManager service = (IResourceViewTrackingManager) ((ServiceLocator) context)
				.getService(KEY_RESOURCE_VIEW_TRACKING_MANAGER);
		Objects.requireNonNull(service);
		return service;
	}

	@NonNull
	public static SessionManager getSessionManager(@NonNull Context context)
	{
		SessionManager service = (SessionManager) ((ServiceLocator) context).getService(KEY_SESSION_MANAGER);
		Objects.requireNonNull(service);
		return service;
	}

	@NonNull
	public static SettingsModel getSettingsModel(@NonNull Context context)
	{
		// The settings model comes from Hilt, not from the locator, so no KEY_ constant applies to
		// it.
		ResourceDisplayServices resourceDisplayServices =
				EntryPointAccessors.fromApplication(context, ResourceDisplayServices.class);
		return resourceDisplayServices.settingsModel();
	}

	@NonNull
	public static DefaultSettingsModel getDefaultSettingsModel(@NonNull Context context)
	{
		// Also served by ResourceDisplayServices; the settings-model factory turns this default
		// model into the SettingsModel binding.
		ResourceDisplayServices resourceDisplayServices =
				EntryPointAccessors.fromApplication(context, ResourceDisplayServices.class);
		return resourceDisplayServices.defaultSettingsModel();
	}

	public static IShareManager getShareManager(@NonNull Context context)
	{
		// This getter and the two below skip requireNonNull and may return null for an
		// unregistered key.
		return (IShareManager) ((ServiceLocator) context).getService(KEY_SHARE_MANAGER);
	}

	public static StartupTracker getStartupTracker(@NonNull Context context)
	{
		return (StartupTracker) ((ServiceLocator) context).getService(KEY_STARTUP_TRACKER);
	}

	public static IReportTypoManager getReportTypoManager(@NonNull Context context)
	{
		return (IReportTypoManager) ((ServiceLocator) context).getService(KEY_REPORT_TYPO_MANAGER);
	}

	@Nullable
	public static SwipeDragSelection getSwipeDragSelection(@Nullable Activity activity)
	{
		// A null activity returns null instead of throwing, which the @Nullable parameter allows.
		// Otherwise the activity must be one Hilt can resolve activity-scoped entry points from.
		if (activity == null)
			return null;

		ResourceDisplayActivityServices resourceDisplayActivityServices =
				EntryPointAccessors.fromActivity(activity, ResourceDisplayActivityServices.class);
		return resourceDisplayActivityServices.swipeDragSelection();
	}

	@Nullable
	public static WorkspaceControlService getWorkspaceControlService(@Nullable Activity activity)
	{
		if (activity == null)
			return null;

		ResourceDisplayActivityServices resourceDisplayActivityServices =
				EntryPointAccessors.fromActivity(activity, ResourceDisplayActivityServices.class);
		return resourceDisplayActivityServices.workspaceControlService();
	}

	/**
	 * Each key is matched exactly by ServiceLocator.getService, so changing a value changes which
	 * registration the matching getter finds.
	 */
	public static final String KEY_AUDIO_CONTROLLER = "Logos.AudioController";

	public static final String KEY_AUTHENTICATION_MANAGER = "Logos.AuthenticationManager";

	public static final String KEY_CRASH_REPORT_MANAGER = "Logos.CrashReportManager";

	public static final String KEY_CUSTOM_METADATA_MANAGER = "Logos.CustomMetadataManager";

	public static final String KEY_DATA_TYPE_MANAGER = "Logos.DataTypeManager";

	public static final String KEY_DOCUMENT_MANAGER = "Logos.DocumentManager";

	public static final String KEY_ENVIRONMENT_SETUP_MANAGER = "Logos.EnvironmentSetupManager";

	public static final String KEY_HIGHLIGHTING_MANAGER = "Logos.HighlightingManager";

	public static final String KEY_HISTORY_ITEM_LOADER = "Logos.HistoryItemLoader";

	public static final String KEY_HISTORY_MANAGER = "Logos.HistoryManager";

	public static final String KEY_INITIALIZATION_MANAGER = "Logos.Initialization";

	public static final String KEY_IN_APP_PURCHASING_MANAGER = "Logos.InAppPurchasingManager";

	public static final String KEY_NOTES_MILESTONE_CACHE = "Logos.NotesToolMilestoneCache";

	public static final String KEY_NOTES_TOOL_MANAGER = "Logos.NotesToolManager";

	public static final String KEY_OPEN_RESOURCE_HELPER = "Logos.OpenResourceHelper";

	public static final String KEY_PREFERENCES_MANAGER = "Logos.PreferencesManager";

	public static final String KEY_PRODUCT_CONFIGURATION = "Logos.ProductConfiguration";

	public static final String KEY_READING_PROGRESS_MANAGER = "Logos.ReadingProgressManager";

	public static final String KEY_READ_ALONG_RESOURCE_AUDIO_MANAGER = "Logos.ReadAlongResourceAudioManager";

	public static final String KEY_REGISTRATION_MANAGER = "Logos.RegistrationManager";

	public static final String KEY_REPORT_TYPO_MANAGER = "Logos.ReportTypoManager";

	public static final String KEY_RESOURCE_COLLECTIONS_MANAGER = "Logos.ResourceCollectionsManager";

	public static final String KEY_RESOURCE_DOWNLOAD_NOTIFICATION_MANAGER = "Logos.ResourceDownloadNotificationManager";

	public static final String KEY_RESOURCE_SYNC_MANAGER = "Logos.ResourceSyncManager";

	public static final String KEY_RESOURCE_USES_MANAGER = "Logos.ResourceUsesManager";

	public static final String KEY_RESOURCE_VIEW_TRACKING_MANAGER = "Logos.ResourceViewTrackingManager";

	public static final String KEY_SESSION_MANAGER = "Logos.SessionManager";

	public static final String KEY_SHARE_MANAGER = "Logos.ShareManager";

	public static final String KEY_STARTUP_TRACKER = "Logos.StartupTracker";

	public static final String KEY_SYNC_MANAGER = "Logos.SyncManager";

	public interface ServiceCreator
	{
		Object create(@NonNull Context context);
	}
}
