/*
 * Declares parameterless accessor methods, each returning one service, so a caller holding an
 * implementation can fetch these services directly. The interface holds no state and imposes no
 * call order. The implementation decides whether repeated calls return the same object.
 */
package com.solvolio.utility.injection

import com.solvolio.citation.CitationEngine
import com.solvolio.commonlogos.AutoResourceDownloader
import com.solvolio.commonlogos.IUserManager
import com.solvolio.commonlogos.SettingsModel
import com.solvolio.commonlogos.documents.IDotNetDocumentKindProvider
import com.solvolio.commonlogos.search.SearchPanelHistoryItemLoader
import com.solvolio.commonlogos.ui.compose.Colors
import com.solvolio.commonlogos.visualcopy.model.MediaServicesRepository
import com.solvolio.core.android.network.INetworkConnectivityMonitor
import com.solvolio.core.utility.IRegistrationManager
import com.solvolio.data.tracking.AnalyticsTracker
import com.solvolio.data.tracking.crash.CrashReportManager
import com.solvolio.data.tracking.documents.NewDocumentTracker
import com.solvolio.data.xamarin.mobilereaderapi.client.MobileReaderApi
import com.solvolio.data.xamarin.mobilereaderapi.client.MobileReaderApiClient
import com.solvolio.data.xamarin.NativeApiCaller
import com.solvolio.digitallibrary.resource.type.ResourceTypeLocalizer
import com.solvolio.digitallibrary.visualmarkup.VisualFilterManager
import com.solvolio.digitallibrary.visualmarkup.notes.NoteUpdateStream
import com.solvolio.documents.contracts.notes.INotesManager
import com.solvolio.main.NavBarInsetState
import com.solvolio.notes.model.HighlightNotebookManager
import com.solvolio.utility.navigation.ScreenNavigator
import com.solvolio.workspace.IWorkspaceManager
import com.solvolio.workspace.savedlayouts.store.SavedLayoutStore
import com.squareup.moshi.Moshi

interface CommonLogosServices {
	fun autoDownloadResourcesTask(): AutoResourceDownloader

	fun crashReportManager(): CrashReportManager

	fun documentKindProvider(): IDotNetDocumentKindProvider

	fun documentTracker(): NewDocumentTracker

	fun mediaServicesRepository(): MediaServicesRepository

	/**
	 * This is declared alongside mobileReaderApiClient, so callers can ask for either the API type
	 * or the client class, and the implementation decides whether both return one object.
	 */
	fun mobileReaderApi(): MobileReaderApi

	fun mobileReaderApiClient(): MobileReaderApiClient

	fun moshi(): Moshi

	fun notesToolManager(): INotesManager

	fun noteUpdateStream(): NoteUpdateStream

	fun proclaimApiCaller(): NativeApiCaller

	/**
	 * CommonLogosServiceModule has a provider for this type that returns the injected
	 * RegistrationManager.
	 */
	fun registrationManager(): IRegistrationManager

	fun resourceTypeLocalizer(): ResourceTypeLocalizer

	fun searchPanelHistoryItemLoader(): SearchPanelHistoryItemLoader

	fun settingsModel(): SettingsModel

	fun themedAppColors(): Colors.ThemedAppColors

	fun visualFilterManager(): VisualFilterManager

	/**
	 * CommonLogosServiceModule has a provider for this type that returns the injected
	 * WorkspaceManager.
	 */
	fun workspaceManager(): IWorkspaceManager

	fun savedLayoutStore(): SavedLayoutStore

	fun highlightNotebookManager(): HighlightNotebookManager

	fun analyticsTracker(): AnalyticsTracker

	fun navBarInsetState(): NavBarInsetState

	/**
	 * CommonLogosServiceModule has a provider for this type that returns the injected
	 * CitationEngineImpl.
	 */
	fun citationEngine(): CitationEngine

	/**
	 * CommonLogosServiceModule has a provider for this type that returns the injected
	 * DefaultUserManager.
	 */
	fun userManager(): IUserManager

	fun networkConnectivityMonitor(): INetworkConnectivityMonitor

	fun screenNavigator(): ScreenNavigator
}
