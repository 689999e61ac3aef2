/*
 * Hosts the app's main screen. It attaches the main fragment, then routes launch and later intents
 * (shares, deep links, shortcuts, notification taps and OAuth callbacks) to reading, library,
 * store or feature screens. Back presses go first to registered listeners, then to the screen
 * navigator, and the activity finishes only when both decline. The collaborator fields are not
 * assigned in this class, so they must be set before onCreate routes the first intent.
 * Registrations come in lifecycle pairs: catalog and remote-message listeners run from
 * onResumeFragments to onPause, and the insets listener and audio binding run from onCreate to
 * onDestroy. Subclasses supply first-run handling and the reaction to removed resources.
 */
package com.solvolio.commonlogos.app;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.content.res.Configuration;
import android.graphics.drawable.Icon;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.Nullable;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.preference.PreferenceManager;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;
import com.google.common.base.Objects;
import com.google.common.base.Preconditions;
import com.solvolio.account.authportal.AuthPortal;
import com.solvolio.account.promotion.lockedfeatures.LockedFeature;
import com.solvolio.account.promotion.lockedfeatures.LockedFeatureScreen;
import com.solvolio.commonlogos.AppRatingManagerFlow;
import com.solvolio.commonlogos.ApplicationActivity;
import com.solvolio.commonlogos.CommonLogosServices;
import com.solvolio.commonlogos.CommonUrlUtility;
import com.solvolio.commonlogos.LogosServices;
import com.solvolio.commonlogos.OpenLocation;
import com.solvolio.commonlogos.R;
import com.solvolio.commonlogos.SettingsModel;
import com.solvolio.commonlogos.TrackerUtility;
import com.solvolio.commonlogos.audio.AudioController;
import com.solvolio.commonlogos.audio.cast.CastAudioPlayer;
import com.solvolio.commonlogos.linksets.LinkSetValue;
import com.solvolio.commonlogos.reading.ReadingFragmentInterface;
import com.solvolio.commonlogos.readingplan.ReadingPlanNotificationNavigator;
import com.solvolio.commonlogos.remotemessage.RemoteMessage;
import com.solvolio.commonlogos.remotemessage.RemoteMessageDialogFragment;
import com.solvolio.commonlogos.remotemessage.RemoteMessageManager;
import com.solvolio.commonlogos.resourcedisplay.ReadingFeatureArguments;
import com.solvolio.commonlogos.resourcedisplay.ResourcePanelUtility;
import com.solvolio.core.android.DirectoryUtility;
import com.solvolio.core.android.network.ConnectivityUtility;
import com.solvolio.core.utility.ApplicationUtility;
import com.solvolio.core.utility.flow.FlowUtilitiesKt;
import com.solvolio.core.utility.subscription.Subscription;
import com.solvolio.core.utility.subscription.SubscriptionOfT;
import com.solvolio.data.accounts.AccountUtility;
import com.solvolio.data.accounts.AccountsRepository;
import com.solvolio.data.accounts.auth.AuthenticationAuthority;
import com.solvolio.data.accounts.license.ILicenseManager;
import com.solvolio.data.ai.usage.IAiCreditsRepository;
import com.solvolio.data.network.mobileapi.models.UILocation;
import com.solvolio.data.notifications.NotificationData;
import com.solvolio.data.store.AppStoreRepository;
import com.solvolio.data.tracking.ampli.AmpliKt;
import com.solvolio.data.tracking.ampli.NotificationInteracted;
import com.solvolio.data.tracking.ampli.StorefrontOpen;
import com.solvolio.data.tracking.ampli.StorefrontOpenPdp;
import com.solvolio.datatypes.IBibleReference;
import com.solvolio.digitallibrary.DrmRestrictions;
import com.solvolio.digitallibrary.LibraryCatalogUpdateListener;
import com.solvolio.digitallibrary.LibraryCatalogUpdateProgress;
import com.solvolio.digitallibrary.LibraryCatalogUpdateState;
import com.solvolio.digitallibrary.LogosCoreJniLibrary;
import com.solvolio.digitallibrary.ResourceDisplaySettings;
import com.solvolio.main.MainFragment;
import com.solvolio.main.Tab;
import com.solvolio.resourcedisplay.ResourceNoteEditHelper;
import com.solvolio.richtext.RichText;
import com.solvolio.store.StoreScreen;
import com.solvolio.store.StorefrontTelemetry;
import com.solvolio.store.product.ProductDetailScreen;
import com.solvolio.store.product.ProductDetailTelemetry;
import com.solvolio.utility.CrashUtility;
import com.solvolio.utility.android.keyboard.InsetsListener;
import com.solvolio.utility.android.keyboard.KeyboardChangeMonitor;
import com.solvolio.utility.keyvalue.KeyValueManager;
import com.solvolio.utility.navigation.AiAssistantAppCommand;
import com.solvolio.utility.navigation.ScreenNavigator;
import com.solvolio.utility.navigation.SearchAppCommandFactory;
import com.solvolio.workspace.IWorkspaceManager;

import java.io.Closeable;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

import kotlin.Unit;

public abstract class MainActivity extends ApplicationActivity implements IMainActivity, ReadingFragmentInterface, IBackButtonHandler {
    /**
     * Reacts to library catalog events. Once an update is no longer starting or progressing, it
     * begins a courseware check unless one is already running. Lists of removed resource ids are
     * passed on to the subclass hook.
     */
    private final LibraryCatalogUpdateListener m_libraryCatalogUpdateListener = new LibraryCatalogUpdateListener() {
        @Override
        public void onLibraryCatalogUpdated(LibraryCatalogUpdateState state, LibraryCatalogUpdateProgress progress) {
            if (state != LibraryCatalogUpdateState.UPDATE_STARTING && state != LibraryCatalogUpdateState.UPDATE_PROGRESSING) {
                // A non-null future means a check is still in flight, so a burst of catalog events
                // starts at most one hasCourseWareAsync call at a time.
                if(m_checkForCourseWareFuture == null) {
                    checkForCourseWare();
                }
            }
        }

        @Override
        public void onResourceInfoUpdated(List<String> resourceIds) { }

        @Override
        public void onResourceRemoved(List<String> resouceIds) {
            MainActivity.this.updateForRemovedResources(resouceIds);
        }
    };

    /**
     * Only the dialog for the first message is ever shown. For each later message a new dialog is
     * built and passed to that first dialog's setNextDialogFragment, so messages A, B, C lead to
     * A.setNextDialogFragment(B) and then A.setNextDialogFragment(C). An empty list shows nothing.
     */
    private final RemoteMessageManager.RemoteMessageListener m_remoteMessageListener = remoteMessages -> {
        RemoteMessageDialogFragment lastDialog = null;
        for (RemoteMessage message : remoteMessages) {
            Bundle bundle = new Bundle();
            bundle.putParcelable("RemoteMessage", message);
            if (lastDialog == null) {
                lastDialog = new RemoteMessageDialogFragment();
                lastDialog.setArguments(bundle);
            } else {
                RemoteMessageDialogFragment nextDialog = new RemoteMessageDialogFragment();
                nextDialog.setArguments(bundle);
                lastDialog.setNextDialogFragment(nextDialog);
            }
        }

        if (lastDialog != null) {
            lastDialog.show(getSupportFragmentManager(), null);
        }

    };

    /**
     * Newest listener first, because addBackButtonListener inserts at index 0. Iteration works on
     * a snapshot, so a listener added or removed during a back press does not disturb the loop in
     * progress.
     */
    private final List<IBackButtonListener> m_backButtonListeners = new CopyOnWriteArrayList<>();
    /**
     * Pending courseware check, or null when none is running. It is set in checkForCourseWare,
     * cleared by that check's completion callback, and cancelled and cleared in onDestroy.
     */
    private CompletableFuture<Boolean> m_checkForCourseWareFuture;
    /**
     * Last courseware result, null until the first check completes.
     */
    private Boolean m_hasCourseWare;

    private View m_contentContainer;
    /**
     * Pads the content container by the system-bar insets. onCreate turns off decor fitting, so
     * without this padding the UI would draw under the status and navigation bars. The listener
     * needs m_contentContainer to be found before it is registered.
     */
    private InsetsListener m_insetsListener = insets -> {
        Log.d("MainActivity", "Adding padding to move app ui out from under system bars");
        var padding = insets.getInsets(WindowInsetsCompat.Type.systemBars());
        m_contentContainer.setPadding(padding.left, padding.top, padding.right, padding.bottom);
    };

    /**
     * This class is abstract, so the concrete main activity class comes from the product
     * configuration. CLEAR_TOP together with SINGLE_TOP makes a running instance at the top
     * receive the intent in onNewIntent instead of a second activity being stacked.
     */
    public static Intent newIntent(Context context) {
        Class<? extends MainActivity> classToUse = CommonLogosServices.getProductConfiguration().getMainActivityClass();
        Log.d("MainActivity", "newIntent() with class '" + classToUse.getSimpleName() + "'");
        return new Intent(context, classToUse).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
    }

    /**
     * Copies the given intent's action, data and extras but retargets it at the product's main
     * activity. setFlags replaces any flags the source intent carried.
     */
    public static Intent newIntent(Context context, Intent intent) {
        Class<? extends MainActivity> classToUse = CommonLogosServices.getProductConfiguration().getMainActivityClass();
        Log.d("MainActivity", "newIntent() with class '" + classToUse.getSimpleName() + "'");
        return new Intent(intent)
            .setClass(context, classToUse)
            .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
    }

    public void openLibrary() {
        openLibrary(null);
    }

    /**
     * Runs first-run handling before the library is shown. A selection is turned into a URI by
     * ResourcePanelUtility and routed through the workspace manager as a reading request.
     */
    public void openLibrary(String filterText) {
        handleFirstRun();

        showLibrary(filterText, selection ->
        {
            Uri favoritesUri = ResourcePanelUtility.createUriFromLogos4FavoritesItemDictionary(selection);
            workspaceManager.route(new ReadingFeatureArguments(favoritesUri));
        });
    }

    @Override
    @SuppressLint("GestureBackNavigation")
    public boolean onKeyLongPress(int keyCode, KeyEvent event) {
        // A long back press is offered only to the listeners. When none consumes it, false is
        // returned and the event stays unconsumed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return didFragmentInterceptBackButtonLongPressed();
        } else {
            return super.onKeyLongPress(keyCode, event);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Log.d("MainActivity", "onOptionsItemSelected()");
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        Log.d("MainActivity", "onConfigurationChanged()");
        super.onConfigurationChanged(newConfig);
        SettingsModel settingsModel = LogosServices.getSettingsModel(getApplicationContext());
        // The activity is recreated only when updateSystemDark returns true and the settings
        // follow the system color scheme.
        if (settingsModel.updateSystemDark(getApplicationContext())) {
            if (settingsModel.isSystemColorScheme()) {
                // Colors changed and recreate is needed to resolve the colors again
                Log.i("MainActivity", "System Dark Mode changed - recreating activity");
                recreateActivity();
            }
        }
    }

    /**
     * Implemented by each product subclass. It is called from most launch routes in onCreate and
     * from every openLibrary call, so it can run several times during one activity's life.
     */
    public abstract void handleFirstRun();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.d("MainActivity", "onCreate()");
        super.onCreate(savedInstanceState);
        // Attaches the app-wide lifecycle observer to this activity's lifecycle.
        getLifecycle().addObserver(OurAppLifecycleObserver.INSTANCE);

        // Edge-to-edge drawing; m_insetsListener puts the system-bar padding back on the content
        // container.
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
        // Theme ids for the NORMAL, LOW_LIGHT and SEPIA color schemes, passed in that order to
        // onCreateCustomTheme.
        int dark = getReaderSuiteApp().getThemeId(ResourceDisplaySettings.ColorScheme.NORMAL);
        int night = getReaderSuiteApp().getThemeId(ResourceDisplaySettings.ColorScheme.LOW_LIGHT);
        int reading = getReaderSuiteApp().getThemeId(ResourceDisplaySettings.ColorScheme.SEPIA);
        LogosCoreJniLibrary.getInstance().setFreeToUseLicenseDirectory(DirectoryUtility.getLrSystemDataFilesDirectory());
        super.onCreateCustomTheme(savedInstanceState, dark, night, reading);
        setContentView(R.layout.main_activity);

        m_contentContainer = findViewById(R.id.content_container);
        // Registered here and removed in onDestroy. It runs after m_contentContainer is looked up
        // because the listener writes padding to that view.
        KeyboardChangeMonitor.INSTANCE.addInsetsListener(m_insetsListener);

        // commitNow attaches the fragment synchronously, before the intent routing below runs.
        ensureMainFragmentAttached();

        // Only a fresh launch routes the intent. After a state restore the intent is the one
        // already handled, so routing it again would repeat its navigation.
        if (savedInstanceState == null) {
            Log.i("MainActivity", "Creating from intent");

            Intent intent = getIntent();

            // Branches are tried in order and the first match wins. For example, a SEND intent
            // that also has data is treated as a share, not a deep link. handleIntent uses a
            // different order, checking reading-plan and feature extras before data.
            if (intent == null) {
                handleFirstRun();
            } else if ("android.intent.action.SEND".equals(intent.getAction())) {
                showNoteDialog(intent);
            } else if (intent.getData() != null) {
                // An OAuth callback stops here. Either handleOAuthCallback consumes it, or the URI
                // at least has the callback form; in both cases it is never opened as a reading
                // link.
                if (authPortal.handleOAuthCallback(intent.getData())
                        || AuthPortal.isOAuthCallbackUri(intent.getData())) {
                    // The deep link was consumed for auth portal
                } else {
                    showRead(readingFeatureArgumentsFromIntent(intent, intent.getData()));
                }
            } else if ("ApplicationShortcut".equals(intent.getAction())) {
                // Home-screen shortcuts built by createDynamicShortcuts carry this action plus a
                // NavigateToFeature extra.
                handleFirstRun();
                AppFeature feat = getFeatureFromIntent(intent);
                if (feat != null) { navigateToFeatureFromIntent(feat); }
            } else if (intent.getExtras() != null && intent.getExtras().containsKey("NavigateToFeature")) {
                // At launch only LIBRARY is acted on. Any other feature name just triggers
                // first-run handling.
                if (getFeatureFromIntent(intent) == AppFeature.LIBRARY) {
                    openLibrary();
                } else {
                    handleFirstRun();
                }
            } else if (intent.getExtras() != null && intent.getExtras().containsKey("notification_url")) {
                // Promotional notification taps carry notification_url; first-run handling runs
                // before the notification target opens.
                handleFirstRun();
                handleAppMessageNotificationClicked(intent);
            } else if (intent.getExtras() != null && intent.getExtras().containsKey("ReadingPlanNotification.Tap.ReadingPlanId")) {
                handleFirstRun();
                handleReadingPlanNotificationClicked(intent);
            } else {
                handleFirstRun();
            }

        }

        // Bound here and unbound in onDestroy.
        AudioController.getInstance().bindToAudioService(this);
        CastAudioPlayer.INSTANCE.initialise();
        createDynamicShortcuts();

        // Collection is tied to this activity's lifecycle. Each license change refreshes which
        // sync clients are licensed.
        FlowUtilitiesKt.collectLatestInLifecycle(licenseManager.getLicensesChangedSignal(), this, ignoredResult -> {
            CommonLogosServices.getSyncManager().updateLicensedSyncClients();
            return Unit.INSTANCE;
        });

        // The dialog handle is kept so that onStop can close it.
        FlowUtilitiesKt.collectLatestInLifecycle(AppRatingManagerFlow.INSTANCE.getShowRatingPrompt(), this, ignoredResult -> {
            Log.i("MainActivity", "Receiving event to show the rating prompt");
            m_rateAppDialog = CommonLogosServices.getAppRatingManager().showAppRatingDialogFromActivity(this);
            return Unit.INSTANCE;
        });

        // Runs on every create, but returns early once a referrer has been saved.
        setupInstallReferrer();

        // Listeners are asked first, newest first, stopping at the first that handles the press.
        // Then the navigator's own back stack is tried, and the activity finishes only when both
        // decline. The decision is asynchronous, so finish may run after handleOnBackPressed has
        // returned.
        this.getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                Log.i("MainActivity", "onBackPressed()");
                MainActivity.this.didFragmentInterceptBackButtonPressed().thenAccept(wasHandled -> {
                    if (!wasHandled && !MainActivity.this.screenNavigator.goBack()) {
                        MainActivity.this.finish();
                    }
                });
            }
        });
    }

    private void ensureMainFragmentAttached() {
        // A fragment is already in R.id.content after a restore, because the fragment manager
        // re-creates it. Without this check the restored MainFragment would be replaced by a fresh
        // one and lose its state.
        if (getSupportFragmentManager().findFragmentById(R.id.content) != null) {
            return;
        }
        getSupportFragmentManager()
                .beginTransaction()
                .setReorderingAllowed(true)
                .replace(R.id.content, new MainFragment())
                .commitNow();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        Log.d("MainActivity", "onPostCreate()");
        super.onPostCreate(savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Involuntary rating prompts are checked on each start; the handle is stored for onStop to
        // close.
        if (CommonLogosServices.getAppRatingManager().canShowInvoluntaryPrompt()) {
            m_rateAppDialog = CommonLogosServices.getAppRatingManager().showAppRatingDialogFromActivity(this);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        Log.d("MainActivity", "onNewIntent()");
        super.onNewIntent(intent);
        setIntent(intent); //this is necessary to access intent extras results on subsequent calls from intent.getExtras();
        // setIntent runs first so getIntent reflects the newest intent even when routing returns
        // early.
        if (intent == null) {
            return;
        }

        // Tapping a resource download notification also clears that notification; normal routing
        // then continues.
        if (intent.getExtras() != null && intent.getExtras().containsKey("RemoveNotificationForResourceId"))
        {
            var notificationManager = LogosServices.getResourceDownloadNotificationManager(ApplicationUtility.getApplicationContext());
            notificationManager.removeNotification(intent.getStringExtra("RemoveNotificationForResourceId"));
        }
        handleIntent(intent);
    }

    /**
     * Returns null when there are no extras or the NavigateToFeature extra is missing or not a
     * String. Otherwise it returns whatever AppFeature.Companion.fromName gives for the string;
     * shortcuts store the enum constant's name().
     */
    private AppFeature getFeatureFromIntent(Intent intent) {
        Bundle extras = intent.getExtras();
        if (extras == null) {
            return null;
        }
        Object value = extras.get("NavigateToFeature");
        if (value instanceof String) {
            return AppFeature.Companion.fromName((String) value);
        } else {
            return null;
        }
    }

    /**
     * Routes an intent delivered to a running activity. Unlike onCreate it never calls
     * handleFirstRun. It checks SEND, reading-plan, feature and notification extras before the
     * data URI, so an intent with both a feature extra and data follows the feature.
     */
    private void handleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        if ("android.intent.action.SEND".equals(intent.getAction())) {
            showNoteDialog(intent);
        } else if (intent.getExtras() != null && intent.getExtras().containsKey("ReadingPlanNotification.Tap.ReadingPlanId")) {
            handleReadingPlanNotificationClicked(intent);
        } else if (intent.getExtras() != null && intent.getExtras().containsKey("NavigateToFeature")) {
            AppFeature feat = getFeatureFromIntent(intent);
            if (feat == AppFeature.HOME) {
                // Switch to the home/dashboard tab
                screenNavigator.selectTab(Tab.DASHBOARD);

            } else if (feat == AppFeature.LIBRARY) {
                openLibrary();
            } else if (feat != null) {
                navigateToFeatureFromIntent(feat);
            }
        } else if (intent.getExtras() != null && intent.getExtras().containsKey("notification_url")) {
            handleAppMessageNotificationClicked(intent);
        } else if (intent.getData() != null) {
            Uri data = intent.getData();
            // OAuth callbacks are consumed or ignored here before any scheme check, matching the
            // launch path in onCreate.
            if (authPortal.handleOAuthCallback(data)
                    || AuthPortal.isOAuthCallbackUri(data)) {
                // The deep link was consumed for auth portal
                return;
            }
            // A logos4 link is parsed into a reading, command or feature target, carrying the
            // intent's UI location and PDP source for attribution. Any other scheme opens directly
            // as a reading request.
            if ("logos4".equals(data.getScheme())) {
                handleLogos4UriWithAttribution(
                    data,
                    null,
                    null,
                    null,
                    wasHandled -> {
                        if (!wasHandled) {
                            Log.w("MainActivity", "unhandled MainActivity url: " + data);
                        }
                    },
                    (UILocation) intent.getSerializableExtra("com.solvolio.commonlogos.UILocation"),
                    getProductDetailSourceFromIntent(intent));
            } else {
                showRead(readingFeatureArgumentsFromIntent(intent, data));
            }
        }
    }

    private ReadingFeatureArguments readingFeatureArgumentsFromIntent(Intent intent, Uri data) {
        // Attribution extras travel with the reading request: the UILocation extra becomes the
        // source location, and the PDP source string is mapped back to its enum.
        UILocation sourceLocation = (UILocation) intent.getSerializableExtra("com.solvolio.commonlogos.UILocation");
        return new ReadingFeatureArguments(data, null, null, sourceLocation)
                .withProductDetailSource(getProductDetailSourceFromIntent(intent));
    }

    /**
     * Compares the extra exactly, case-sensitive, with each enum constant name. An unknown name
     * logs a warning and yields null, where Enum.valueOf would throw IllegalArgumentException.
     */
    private static StorefrontOpenPdp.Source getProductDetailSourceFromIntent(Intent intent) {
        String productDetailSourceString = intent.getStringExtra("com.solvolio.commonlogos.ProductDetailSource");
        if (productDetailSourceString == null) {
            return null;
        }
        for (StorefrontOpenPdp.Source source : StorefrontOpenPdp.Source.values()) {
            if (source.name().equals(productDetailSourceString)) {
                return source;
            }
        }
        Log.w("MainActivity", "Ignoring unrecognized PDP source in intent: " + productDetailSourceString);
        return null;
    }

    @Override
    protected void onResumeFragments() {
        Log.d("MainActivity", "onResumeFragments()");
        super.onResumeFragments();
        // Added here and removed in onPause, so catalog events are handled only while the activity
        // is in the foreground.
        CommonLogosServices.getLibraryCatalog().addLibraryCatalogUpdateListener(m_libraryCatalogUpdateListener);

        // Messages are fetched only when a feed is configured and the device is online. onPause
        // removes the listener whenever a feed is configured, whether or not it was added.
        if (getProductConfiguration().getRemoteMessagesFeedId() != null && ConnectivityUtility.isConnected(this)) {
            RemoteMessageManager messageManager = CommonLogosServices.getRemoteMessageManager();
            messageManager.addRemoteMessageListener(m_remoteMessageListener);
            messageManager.checkMessages();
        }

        // Low-profile mode is on while resumed and switched off again in onPause.
        setLowProfileMode(findViewById(android.R.id.content));
    }

    @Override
    protected void onPause() {
        Log.d("MainActivity", "onPause()");
        super.onPause();
        CommonLogosServices.getLibraryCatalog().removeLibraryCatalogUpdateListener(m_libraryCatalogUpdateListener);
        if (getProductConfiguration().getRemoteMessagesFeedId() != null) {
            CommonLogosServices.getRemoteMessageManager().removeRemoteMessageListener(m_remoteMessageListener);
        }
        setLowProfileModeOff(findViewById(android.R.id.content));
    }

    @Override
    protected void onStop() {
        Log.d("MainActivity", "onStop");
        super.onStop();
        try {
            // The handle may come from onStart or from the rating flow collected in onCreate. It
            // is cleared afterwards so the next stop does not close it again.
            if (m_rateAppDialog != null) {
                Log.d("MainActivity", "removing/canceling m_rateAppDialog");
                m_rateAppDialog.close();
            }
        } catch(IOException error) {

        }
        m_rateAppDialog = null;
    }

    @Override
    protected void handleStartActivityForResult(Intent intent, int requestCode) {
        // Only logs. When this activity starts its own class, both CLEAR_TOP and SINGLE_TOP must
        // be set. With only CLEAR_TOP set, the masked value equals CLEAR_TOP alone rather than the
        // pair, so the warning branch runs.
        if (intent.getComponent() != null && intent.getComponent().getClassName().equals(this.getClass().getName())) {
            if ((intent.getFlags() & (Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP)) == (Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP)) {
                Log.i("MainActivity", "Started a new MainActivity from the MainActivity with ClearTop|SingleTop");
            } else {
                Log.w("MainActivity", "Started a new MainActivity from the MainActivity without ClearTop|SingleTop...only valid if recreating...");
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The copy constructor keeps the caller's intent unchanged when the action and extras are
        // set. A null result intent becomes an empty one, so listeners always get the two codes.
        Intent intent = data != null ? new Intent(data) : new Intent();
        intent.setAction("MainActivity.ACTION_ACTIVITY_RESULT");
        // Only the low 16 bits of the request code are kept. For example, 65541 (0x10005) becomes
        // 5, the 16-bit code a fragment would have passed.
        intent.putExtra("RequestCode", requestCode & 0xFFFF);
        intent.putExtra("ResultCode", resultCode);

        // Every result is republished through MainActivityFlow rather than handled here.
        MainActivityFlow.emitActivityResult(intent);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        KeyboardChangeMonitor.INSTANCE.removeInsetsListener(m_insetsListener);
        AudioController.getInstance().unbindFromAudioService(this);

        // cancel(false) gives up on a running courseware check. The thenAccept action of a
        // cancelled future does not run, so the field is cleared here instead.
        if(m_checkForCourseWareFuture != null) {
            m_checkForCourseWareFuture.cancel(false);
            m_checkForCourseWareFuture = null;
        }
    }

    @Override
    public void recreateActivity() {
        Log.d("MainActivity", "recreateActivity()");
        finish();
        startActivity(new Intent(this, this.getClass()));
    }

    @Override
    public Subscription addBackButtonListener(IBackButtonListener listener) {
        // Inserting at index 0 means the most recently added listener is asked first. For example,
        // after adding A and then B, B sees the back press before A. The returned subscription is
        // built over this list and the listener.
        m_backButtonListeners.add(0, listener);
        return new SubscriptionOfT<>(m_backButtonListeners, listener);
    }

    @Override
    public void showRead(ReadingFeatureArguments readingFeatureArguments) {
        showRead(readingFeatureArguments, null);
    }

    /**
     * Requests aimed at a worksheet section are routed with PREFER_CURRENT and the link set; the
     * plain route does not use linkset. After routing, the navigator is asked to go back one step,
     * and its result is not checked.
     */
    public void showRead(ReadingFeatureArguments readingFeatureArguments, LinkSetValue linkset) {
        Log.d("MainActivity", "Showing read with requestUri=" + readingFeatureArguments.getRequestUri());

        if (readingFeatureArguments.getTargetWorksheetSectionId() != null) {
            workspaceManager.route(readingFeatureArguments, OpenLocation.PREFER_CURRENT, linkset);
        } else {
            workspaceManager.route(readingFeatureArguments);
        }

        screenNavigator.goBack();
    }

    /**
     * Handles a tapped promotional notification.
     *
     * 1. Tracks the interaction
     * 2. Selects the "Read" tab
     * 3. Opens a ProductDetailScreen with the product from the intent, or falls back
     *    to the notification URL when there is no product or it cannot be decoded
     */
    private void handleAppMessageNotificationClicked(Intent intent) {
        // getExtras is used without a null check. Both callers reach this only after confirming
        // that the notification_url extra is present.
        String notificationId = intent.getExtras().getString("id");
        String notificationUrl = intent.getExtras().getString("notification_url");
        String productId = intent.getExtras().getString("encoded_product");

        if (notificationId != null) {
            AmpliKt.getAmpli().notificationInteracted(notificationId, NotificationInteracted.NotificationKind.PROMOTIONAL, null);
        }

        if (productId != null) {
            // The thenAccept action may run on the thread that completes the future, so the
            // navigation is moved to the UI thread. The URL fallback in the else branch runs on
            // that completing thread.
            notificationData.getProductAsync(productId) .thenAccept(product -> {

                if (product != null) {
                    runOnUiThread(() -> {
                        screenNavigator.selectTab(Tab.READ);

                        // Posted so it runs after the work queued by the tab selection.
                        getWindow().getDecorView().post(() -> {
                            screenNavigator.navigate(new ProductDetailScreen(product, ProductDetailTelemetry.standalone(StorefrontOpenPdp.Source.NOTIFICATION)));
                        });
                    });
                } else {
                    Log.e("MainActivity", "Unable to decode product: " + productId);
                    CommonUrlUtility.handleUrl(notificationUrl, getApplicationContext());
                }
            });
        } else {
            CommonUrlUtility.handleUrl(notificationUrl, getApplicationContext());
        }
    }

    private void handleReadingPlanNotificationClicked(Intent intent) {
        // The plan id is both the tracked notification id and the navigation target. Without it
        // nothing opens, and the warning includes the title for context.
        String readingPlanId = intent.getStringExtra("ReadingPlanNotification.Tap.ReadingPlanId");
        String readingPlanTitle = intent.getStringExtra("ReadingPlanNotification.Tap.ReadingPlanTitle");

        if (readingPlanId != null) {
            AmpliKt.getAmpli().notificationInteracted(readingPlanId, NotificationInteracted.NotificationKind.READING_REMINDER, null);
            readingPlanNotificationNavigator.navigate(screenNavigator, readingPlanId, readingPlanTitle);
        } else {
            CrashUtility.reportWarning("MainActivity", "Reading plan notification clicked without readingPlanId for: " + readingPlanTitle);
        }
    }

    @Override
    public void handleLogos4Uri(Uri url,
            String productName,
            String refId,
            DrmRestrictions drmRestrictions,
            Consumer<Boolean> callback) {
        handleLogos4UriWithAttribution(url, productName, refId, drmRestrictions, callback, null, null);
    }

    private void handleLogos4UriWithAttribution(
            Uri url,
            String productName,
            String refId,
            DrmRestrictions drmRestrictions,
            Consumer<Boolean> callback,
            UILocation sourceLocation,
            StorefrontOpenPdp.Source pdpSource) {
        // The callback gets false at once for any non-logos4 scheme. Reading targets and unknown
        // results report at once, commands report once their future completes normally, and
        // feature names report through handleLogos4FeatureNavigation.
        if (!"logos4".equals(url.getScheme())) {
            callback.accept(false);
            return;
        }

        Logos4ParseResult parseResult = logos4UriParser.parseLogos4Uri(url, null);

        // The reading target keeps the parser's arguments but takes its source location and PDP
        // source from this call's parameters.
        if (parseResult instanceof Logos4ParseResult.ReadingFeature) {
            ReadingFeatureArguments args = ((Logos4ParseResult.ReadingFeature)parseResult)
                .getArgs()
                .withSourceLocation(sourceLocation)
                .withProductDetailSource(pdpSource);
            showRead(args);
            callback.accept(true);
        }
        else if(parseResult instanceof Logos4ParseResult.Command) {
            ((Logos4ParseResult.Command)parseResult).getCommand()
                .executeAsync()
                .thenAccept(callback::accept);
        }
        else if(parseResult instanceof Logos4ParseResult.FeatureNavigation) {
            Logos4ParseResult.FeatureNavigation featureNav = (Logos4ParseResult.FeatureNavigation)parseResult;
            handleLogos4FeatureNavigation(featureNav.getFeatureName(), featureNav.getParameters(), url, callback);
        } else {
            Log.e("MainActivity", "Unhandled Logos4 Uri: " + url);
            callback.accept(false);
        }
    }

    /**
     * Returns the same value it passes to callback, and callback may be null. Library is handled
     * before the general mapping so its FilterText parameter reaches openLibrary; for example,
     * Library with FilterText=greek opens the library filtered by "greek", while Atlas maps to
     * AppFeature.ATLAS and is navigated generically. originalUrl is used only in the error log.
     */
    public boolean handleLogos4FeatureNavigation(String featureName, Map<String, String> parameters, Uri originalUrl, Consumer<Boolean> callback) {
        Uri url = originalUrl != null ? originalUrl : Uri.EMPTY;

        if ("Library".equals(featureName)) {
            String filterText = parameters.get("FilterText");
            openLibrary(filterText);
            if (callback != null) {
                callback.accept(true);
            }
            return true;
        }

        AppFeature feature = mapLogos4CommandToAppFeature(featureName);

        if (feature != null) {
            navigateToFeatureFromIntent(feature);
            if (callback != null) {
                callback.accept(true);
            }
            return true;
        }
        else {
            Log.e("MainActivity", "Unhandled FeatureNavigation: " + featureName + " Uri: " + url);
            if (callback != null) {
                callback.accept(false);
            }
            return false;
        }
    }

    private void navigateToFeatureFromIntent(AppFeature feature) {
        // Store is handled on its own. A storefront open is tracked first, and the session id
        // returned by trackOpen is handed to the StoreScreen. Every other feature goes through
        // navigateToFeature.
        if(feature == AppFeature.STORE) {
            String storeSessionId = storefrontTelemetry.trackOpen(StorefrontOpen.Source.STORE, null, StorefrontOpen.Source.STORE.getValue());
            screenNavigator.navigate(new StoreScreen(null, storeSessionId));
        } else {
            screenNavigator.navigateToFeature(feature, null);
        }
    }

    // Maps Logos 4 feature command ids to AppFeature values.
    private AppFeature mapLogos4CommandToAppFeature(String commandId) {
        // Names match exactly and case-sensitively. An unknown name yields null, which the caller
        // logs and reports to its callback as unhandled.
        switch (commandId) {
            case "Search": return AppFeature.SEARCH;
            case "Library": return AppFeature.LIBRARY;
            case "VisualCopy": return AppFeature.VISUAL_COPY;
            case "Home": return AppFeature.HOME;
            case "History": return AppFeature.HISTORY;
            case "Settings": return AppFeature.SETTINGS;
            case "PassageGuide": return AppFeature.PASSAGE_GUIDE;
            case "Atlas": return AppFeature.ATLAS;
            case "TopicGuide": return AppFeature.TOPIC_GUIDE;
            case "WordStudyGuide": return AppFeature.WORD_STUDY_GUIDE;
            case "Help": return AppFeature.HELP_CENTER;
            case "Developer": return AppFeature.DEVELOPER;
            case "Presentations": return AppFeature.PRESENTATIONS;
            case "Courses": return AppFeature.COURSES;
            case "Prayers": return AppFeature.PRAYERS;
            case "Store": return AppFeature.STORE;
            case "Favorites": return AppFeature.FAVORITES;
            case "ReferenceScanner": return AppFeature.REFERENCE_SCANNER;
            case "TextComparison": return AppFeature.TEXT_COMPARISON;
            case "ExegeticalGuide" : return AppFeature.EXEGETICAL_GUIDE;
            default:
                return null;
        }
    }

    @Override
    public boolean supportsSignals() {
        return getProductConfiguration().getSupportsSignals();
    }

    @Override
    public void setActiveBibleReference(Object bibleReference) {
        // The reading interface passes an untyped Object, which is cast to IBibleReference; any
        // other type fails with ClassCastException.
        m_appModel.setActiveBibleReference((IBibleReference)bibleReference);
    }

    @Override
    public Object getActiveBibleReference() {
        return m_appModel.getActiveBibleReference();
    }

    @Override
    public boolean showNotesLockedFeature() {
        // Returns true when the locked-feature screen was shown to a signed-out user. False means
        // the user is authenticated and notes can be used.
        if (!AccountUtility.INSTANCE.isAuthenticated()) {
            screenNavigator.navigate(new LockedFeatureScreen(LockedFeature.NOTES_HIGHLIGHTS, "Notes"));
            return true;
        }
        return false;
    }

    private void createDynamicShortcuts() {
        // The ISBN check runs inside the scanner check's callback, so the list is complete before
        // it is published. Dynamic shortcuts are replaced only when at least one scanner is
        // available; when neither is, shortcuts set on an earlier run stay as they are.
        final ShortcutManager shortcutManager = getSystemService(ShortcutManager.class);
        List<ShortcutInfo> dynamicShortcuts = new ArrayList<>();

        isFeatureAvailable(AppFeature.REFERENCE_SCANNER, isAvailable -> {
            if (isAvailable) {
                // Built with newIntent, so a tap reaches a running main activity through
                // onNewIntent. The ApplicationShortcut action and the NavigateToFeature extra are
                // what onCreate looks for.
                Intent scannerIntent = newIntent(getApplicationContext());
                // Stores the enum constant's name(), which getFeatureFromIntent later passes to
                // AppFeature.Companion.fromName.
                scannerIntent.putExtra("NavigateToFeature", AppFeature.REFERENCE_SCANNER.name());
                scannerIntent.setPackage(ApplicationUtility.getPackageName());
                scannerIntent.setAction("ApplicationShortcut");

                ShortcutInfo referenceScannerShortcutInfo= new ShortcutInfo.Builder(this, "referenceScannerShortcut")
                        .setShortLabel(getResources().getString(R.string.reference_scanner_shortcut_title_short))
                        .setLongLabel(getResources().getString(R.string.reference_scanner_shortcut_title_long))
                        .setIcon(Icon.createWithResource(getApplicationContext(), R.drawable.ic_reference_scanner))
                        .setIntent(scannerIntent)
                        .build();

                dynamicShortcuts.add(referenceScannerShortcutInfo);
            }

            // Same shape as the scanner shortcut, using the ISBN scanner feature, labels and icon.
            isFeatureAvailable(AppFeature.ISBN_SCANNER, isScannerAvailable -> {
                if (isScannerAvailable) {
                    Intent isbnIntent = newIntent(getApplicationContext());
                    isbnIntent.putExtra("NavigateToFeature", AppFeature.ISBN_SCANNER.name());
                    isbnIntent.setPackage(ApplicationUtility.getPackageName());
                    isbnIntent.setAction("ApplicationShortcut");

                    ShortcutInfo isbnScannerShortcutInfo= new ShortcutInfo.Builder(this, "isbnScannerShortcut")
                            .setShortLabel(getResources().getString(R.string.isbn_scanner_shortcut_title_short))
                            .setLongLabel(getResources().getString(R.string.isbn_scanner_shortcut_title_long))
                            .setIcon(Icon.createWithResource(getApplicationContext(), R.drawable.ic_isbn_scanner))
                            .setIntent(isbnIntent)
                            .build();

                    dynamicShortcuts.add(isbnScannerShortcutInfo);
                }

                if (!dynamicShortcuts.isEmpty()) {
                    shortcutManager.setDynamicShortcuts(dynamicShortcuts);
                }
            });
        });
    }

    private void setupInstallReferrer() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // A saved referrer means the install event was already sent, so later launches skip the
        // Play connection.
        if (prefs.getString("InstallReferrer", null) != null) {
            return; // already captured
        }

        try {
            final var referrerClient = InstallReferrerClient.newBuilder(this).build();
            referrerClient.startConnection(new InstallReferrerStateListener() {
                @Override
                public void onInstallReferrerSetupFinished(int responseCode) {
                    switch (responseCode) {
                        case InstallReferrerClient.InstallReferrerResponse.OK:
                            try {
                                ReferrerDetails response = referrerClient.getInstallReferrer();
                                String referrerUrl = response.getInstallReferrer();
                                // Install begin time in seconds, sent as the Install Time
                                // property.
                                long referrerClickTimestampSeconds = response.getInstallBeginTimestampSeconds();
                                Log.d("MainActivity", "InstallReferrer: " + referrerUrl);
                                // A null or empty referrer saves nothing, so the query is repeated
                                // on the next onCreate.
                                if (referrerUrl != null && !referrerUrl.isEmpty()) {
                                    final Map<String, Object> properties = Map.of(
                                            "Source", referrerUrl,
                                            "Install Time", referrerClickTimestampSeconds,
                                            "Platform", "Android"
                                    );
                                    TrackerUtility.sendEventWithMap("Mobile App Installed", properties);
                                    // Saved only after the event is sent. If sending throws, the
                                    // catch below leaves the preference unset and the referrer is
                                    // fetched again on a later launch.
                                    prefs.edit().putString("InstallReferrer", referrerUrl).apply();
                                }
                            } catch (Exception e) {
                                Log.e("MainActivity", "Failed to get install referrer", e);
                            }
                            break;
                        case InstallReferrerClient.InstallReferrerResponse.FEATURE_NOT_SUPPORTED:
                            Log.w("MainActivity", "InstallReferrer not supported on this device");
                            break;
                        case InstallReferrerClient.InstallReferrerResponse.SERVICE_UNAVAILABLE:
                            Log.w("MainActivity", "InstallReferrer service unavailable");
                            break;
                    }
                    // The connection is ended for every response code, including codes the switch
                    // does not list.
                    referrerClient.endConnection();
                }

                @Override
                public void onInstallReferrerServiceDisconnected() {
                    Log.w("MainActivity", "InstallReferrer service disconnected");
                }
            });
        } catch (Exception e) {
            Log.e("MainActivity", "Error initializing InstallReferrerClient", e);
        }
    }

    /**
     * Collaborator fields that this class does not assign; onCreate, intent routing and back
     * handling use them directly.
     */
    Logos4UriParser logos4UriParser;

    AuthPortal authPortal;

    AuthenticationAuthority authenticationAuthority;

    IAiCreditsRepository aiCreditsRepository;

    AccountsRepository accountsRepository;

    IWorkspaceManager workspaceManager;
    ScreenNavigator screenNavigator;
    SearchAppCommandFactory m_searchAppCommandFactory;
    AiAssistantAppCommand.Factory m_aiAssistantAppCommandFactory;
    SettingsModel settingsModel;
    KeyValueManager keyValueManager;
    NotificationData notificationData;
    AppStoreRepository storeRepository;
    ILicenseManager licenseManager;
    StorefrontTelemetry storefrontTelemetry;
    ReadingPlanNotificationNavigator readingPlanNotificationNavigator;
    AppFeatureAvailabilityChecker featureAvailabilityChecker;
    /**
     * Handle of the most recently shown rating dialog. Each new prompt replaces it, and onStop
     * closes and clears it.
     */
    private Closeable m_rateAppDialog;

    /**
     * Called from the catalog listener with the ids of resources the catalog removed.
     */
    protected abstract void updateForRemovedResources(List<String> resouceIds);

    private CompletableFuture<Boolean> didFragmentInterceptBackButtonPressed() {
        // Starts from an already-completed false, so with no listeners the result is false at
        // once. Each link asks its listener only after the previous future yields false; once one
        // yields true, the later ones are skipped. For [B, A], where B yields false and A yields
        // true, the result is true.
        CompletableFuture<Boolean> lastHandledFuture = CompletableFuture.completedFuture(false);
        for (IBackButtonListener listener : m_backButtonListeners) {
            lastHandledFuture = lastHandledFuture.thenCompose(handled -> {
                if (handled) {
                    return CompletableFuture.completedFuture(true);
                }
                return listener.onBackPressed();
            });
        }
        return lastHandledFuture;
    }

    /**
     * Synchronous counterpart for long presses. Listeners are polled in order until one returns
     * true, later ones are not called, and false is returned when the list is empty or all of them
     * decline.
     */
    private boolean didFragmentInterceptBackButtonLongPressed() {
        boolean isHandled = false;
        for (IBackButtonListener listener : m_backButtonListeners) {
            if (!isHandled) {
                isHandled = listener.onBackLongPressed();
            }
        }
        return isHandled;
    }

    protected void isFeatureAvailable(AppFeature feature, Consumer<Boolean> callback ){
        // Runs the check in this activity's lifecycle scope. The callback runs on whichever thread
        // completes the future, or on the caller's thread if it is already done.
        featureAvailabilityChecker.isFeatureAvailableAsync(feature, LifecycleOwnerKt.getLifecycleScope(this)).thenAccept(callback);
    }

    private void showNoteDialog(Intent createNoteIntent) {
        // Both callers pass only SEND intents; anything else makes Guava's checkArgument throw
        // IllegalArgumentException. Signed-in users get a note built from the shared plain text
        // turned into rich-text paragraphs, and signed-out users see the locked notes screen.
        Preconditions.checkArgument(createNoteIntent != null
                        && "android.intent.action.SEND".equals(
                                createNoteIntent.getAction()));
        if (accountsRepository.isAuthenticated()) {
            String text = RichText.fromPlainTextToRichTextParagraphs(createNoteIntent.getStringExtra("android.intent.extra.TEXT"));
            ResourceNoteEditHelper.INSTANCE.createNoteWithText(text);
            return;
        }
        screenNavigator.navigate(new LockedFeatureScreen(LockedFeature.NOTES_HIGHLIGHTS, "Share to Note"));
    }

    private void checkForCourseWare() {

        // The future is stored before thenAccept is attached, so the catalog listener sees a check
        // as running. If the future is already complete, thenAccept runs at once on this thread
        // and clears the field right away.
        m_checkForCourseWareFuture = CommonLogosServices.getLibraryCatalog().hasCourseWareAsync();
        m_checkForCourseWareFuture.thenAccept((Boolean hasCourseWare) -> {
            // Objects.equal is null-aware, so the first result replaces the initial null and equal
            // later results leave the field untouched.
            if(!Objects.equal(m_hasCourseWare, hasCourseWare)) {
                m_hasCourseWare = hasCourseWare;
            }
            m_checkForCourseWareFuture = null;
        });
    }

    /**
     * Has no body in this class, so openLibrary shows nothing unless a subclass overrides it.
     */
    public void showLibrary(String filterText, ILibrarySelectionHandler selectionHandler) { }
}
