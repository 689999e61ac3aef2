/*
 * Base activity that pulls the shared app, settings and product-configuration objects from the
 * service locators before the base class's creation steps run. It keeps an alive-activity count
 * balanced between onCreate and onDestroy, and offers toolbar, screen-on and low-profile helpers.
 * While resumed, it listens to the presentations manager for available and followed presentations
 * and rebuilds a chooser dialog on the UI thread whenever either changes; onPause unregisters both
 * listeners. It also records whether a started activity expects a result, and starts the returned
 * intent when a result with request code 0 comes back OK.
 */
package com.solvolio.commonlogos;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import com.solvolio.commonlogos.app.AppFeature;
import com.solvolio.commonlogos.app.MainActivity;
import com.solvolio.commonlogos.proclaim.OnAirPresentationAdapter;
import com.solvolio.commonlogos.signals.AvailablePresentationsListener;
import com.solvolio.commonlogos.signals.FollowedPresentationListener;
import com.solvolio.commonlogos.signals.OnAirPresentationInfo;
import com.solvolio.commonlogos.signals.PresentationsManager;
import com.solvolio.commonlogos.signals.Signal;
import com.solvolio.core.android.DialogUtility;
import com.solvolio.core.android.WindowUtility;
import com.solvolio.dotnet.ToolbarOwner;

import java.util.List;

public abstract class ApplicationActivity extends ViewModelActivityBase implements ToolbarOwner {
    /**
     * Main-looper handler used only to queue the low-profile re-apply set up in setLowProfileMode.
     */
    private final Handler m_lowProfileHandler = new Handler(Looper.getMainLooper());

    protected AppModel m_appModel;
    private SettingsModel m_settingsModel;
    private ProductConfiguration m_productConfiguration;
    private PresentationsManager m_presentationsManager;
    /**
     * Current presentations chooser, or null; it is cleared by its dismiss listener and before
     * each rebuild, so at most one is open.
     */
    private AlertDialog m_presentationsDialog;
    private AvailablePresentationsListener m_availablePresentationsListener;
    private FollowedPresentationListener m_followedPresentationListener;
    protected Toolbar m_toolbar;
    /**
     * True after a start with a non-negative request code; onActivityResult clears it.
     */
    private boolean m_isWaitingForActivityResult;

    public Toolbar getToolbar() {
        return m_toolbar;
    }

    public ProductConfiguration getProductConfiguration() {
        return m_productConfiguration;
    }

    public void setKeepScreenActive() {
        WindowUtility.setKeepScreenOn(getWindow());
    }

    public void setAllowScreenOff() {
        WindowUtility.setAllowScreenOff(getWindow());
    }

    public void setLowProfileMode(View view) {
        view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);

        // When the system bars become fully visible again (flags back to 0), a reset that
        // re-applies low-profile mode is queued, so the view keeps returning to dimmed bars until
        // setLowProfileModeOff removes this listener.
        view.setOnSystemUiVisibilityChangeListener(visibility -> {
            if (visibility == View.SYSTEM_UI_FLAG_VISIBLE) {
                // We're coming out of full screen mode
                m_lowProfileHandler.postAtTime(() -> {
                    // Restore full screen mode
                    view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
                    view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
                }, 3000);
            }
        });
    }

    public void setLowProfileModeOff(View view) {
        view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        // Clearing the listener ends the re-apply loop that setLowProfileMode set up.
        view.setOnSystemUiVisibilityChangeListener(null);
    }

    /**
     * Final, so every start made through this method records the flag; a negative request code
     * means no result is expected, which leaves the flag false. Subclasses get
     * handleStartActivityForResult before the launch happens.
     */
    @Override
    public final void startActivityForResult(Intent intent, int requestCode) {
        // A value of requestCode below 0 indicates no result is expected
        m_isWaitingForActivityResult = requestCode >= 0;

        handleStartActivityForResult(intent, requestCode);
        super.startActivityForResult(intent, requestCode);
    }

    /**
     * Hook for subclasses, called before the activity is actually launched; the default does
     * nothing.
     */
    protected void handleStartActivityForResult(Intent intent, int requestCode) {
    }

    @Override
    protected void onCreateCustomTheme(final Bundle savedInstanceState, int themeId, int titleThemeId, int logoId) {
        // Environment setup and service lookup run before the base call, so m_appModel,
        // m_settingsModel and the other fields are set when base-class code and later lifecycle
        // methods use them; onCreate repeats the same two steps.
        CommonLogosServices.getEnvironmentSetupManager().ensureSetup();
        initLogosServices(getApplicationContext());
        super.onCreateCustomTheme(savedInstanceState, themeId, titleThemeId, logoId);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        CommonLogosServices.getEnvironmentSetupManager().ensureSetup();
        initLogosServices(getApplicationContext());
        super.onCreate(savedInstanceState);
        // Paired with the decrement in onDestroy, so the app-wide count tracks how many of these
        // activities are alive.
        getReaderSuiteApp().incrementAliveActivityCount();
    }

    protected boolean canNavigateOnResume() {
        return true;
    }

    protected boolean canListenForAvailablePresentationsOnResume() {
        return true;
    }

    @Override
    protected void onResumeFragments() {
        super.onResumeFragments();

        // Presentation listening starts only when navigation on resume is disabled or
        // performRequestedNavigation returns false; when it returns true, listening is skipped for
        // this resume.
        if (!canNavigateOnResume() || !m_appModel.performRequestedNavigation(this)) {
            if (canListenForAvailablePresentationsOnResume()) {
                startListeningForAvailablePresentations();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The two listeners are always registered and cleared together, so a non-null available
        // listener means both are registered. Nulling the fields makes any callback already queued
        // with runOnUiThread return early instead of rebuilding the dialog after pause.
        if (m_availablePresentationsListener != null) {
            m_presentationsManager.removeAvailablePresentationsListener(m_availablePresentationsListener);
            m_availablePresentationsListener = null;

            m_presentationsManager.removeFollowedPresentationListener(m_followedPresentationListener);
            m_followedPresentationListener = null;
        }
    }

    protected void startListeningForAvailablePresentations() {
        // The manager is only fetched when the product supports signals, so without that support
        // nothing is registered.
        if (m_presentationsManager == null) {
            return;
        }

        // The null check stops a second resume without a pause from registering duplicate
        // listeners; onPause resets it.
        if (m_availablePresentationsListener == null) {
            m_availablePresentationsListener = presentations -> runOnUiThread(() -> {
                // The field is read again on the UI thread because onPause may have cleared it
                // after this runnable was queued.
                if (m_availablePresentationsListener == null) {
                    return;
                }

                updatePresentationsDialog();
            });
            m_presentationsManager.addAvailablePresentationsListener(m_availablePresentationsListener);

            m_followedPresentationListener = new FollowedPresentationListener() {
                @Override
                public void onStartedFollowingPresentation(OnAirPresentationInfo presentationInfo) {
                    runOnUiThread(() -> {
                        if (m_followedPresentationListener == null) {
                            return;
                        }

                        updatePresentationsDialog();
                    });
                }

                @Override
                public void onStoppedFollowingPresentation(OnAirPresentationInfo presentationInfo) {
                    runOnUiThread(() -> {
                        if (m_followedPresentationListener == null) {
                            return;
                        }

                        updatePresentationsDialog();
                    });
                }

                // Signal changes play no part in whether the chooser is shown, so these two
                // callbacks do nothing.
                @Override
                public void onSignalsChanged(OnAirPresentationInfo presentationInfo, List<Signal> signals, List<Signal> addedSignals, List<Signal> removedSignals) {
                }

                @Override
                public void onActiveSignalsChanged(OnAirPresentationInfo presentationInfo, List<Signal> activeSignals, List<Signal> restoredSignals) {
                }
            };
            m_presentationsManager.addFollowedPresentationListener(m_followedPresentationListener);

            // Runs once right away, so presentations already known at registration can show the
            // chooser without waiting for a callback.
            updatePresentationsDialog();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Subclasses opt into page tracking by overriding getTrackPage; the default null sends
        // nothing.
        String trackPage = getTrackPage();
        if (trackPage != null) {
            TrackerUtility.sendView(trackPage);
        }
    }

    @Override
    public void recreateActivity() {
        // Recreates by finishing and relaunching with the same intent, so the new instance goes
        // through onCreate again with the original extras.
        finish();
        startActivity(getIntent());
    }

    protected String getTrackPage() {
        return null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        getReaderSuiteApp().decrementAliveActivityCount();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A value of requestCode below 0 indicates no result is expected
        m_isWaitingForActivityResult = m_isWaitingForActivityResult && requestCode < 0;

        super.onActivityResult(requestCode, resultCode, data);
        // A successful result for request code 0 is treated as a launch request: the returned data
        // is started as the next activity.
        if (resultCode == RESULT_OK && requestCode == 0) {
            startActivity(data);
        }
    }

    private void initLogosServices(Context context) {
        m_appModel = CommonLogosServices.getAppModel();
        m_settingsModel = LogosServices.getSettingsModel(context);
        m_productConfiguration = CommonLogosServices.getProductConfiguration();
        // m_presentationsManager stays null when signals are unsupported;
        // startListeningForAvailablePresentations checks for that.
        if (m_productConfiguration.getSupportsSignals()) {
            m_presentationsManager = CommonLogosServices.getPresentationManager();
        }
    }

    private void updatePresentationsDialog() {
        // hide() does not fire the dismiss listener, so the field is cleared by hand before
        // deciding whether to build a new chooser.
        if (m_presentationsDialog != null) {
            m_presentationsDialog.hide();
            m_presentationsDialog = null;
        }

        // No chooser is built when either follow setting is off, nothing is available, a
        // presentation is already followed, or the user has already seen the list. That last flag
        // is set at the end of this method, so once a chooser has been shown, later calls only
        // close the existing one.
        if (!m_settingsModel.getFollowPresentations() ||
                !m_settingsModel.getFollowNearbyPresentations() ||
                m_presentationsManager.getAvailablePresentations().isEmpty() ||
                m_presentationsManager.getFollowedPresentation() != null ||
                m_presentationsManager.hasUserSeenPresentations()) {
            return;
        }

        ArrayAdapter<OnAirPresentationInfo> presentationsAdapter = new OnAirPresentationAdapter(this);
        for (OnAirPresentationInfo presentation : m_presentationsManager.getAvailablePresentations()) {
            presentationsAdapter.add(presentation);
        }

        ListView listView = new ListView(this);
        listView.setAdapter(presentationsAdapter);
        // Picking a row closes the chooser, follows that presentation and opens MainActivity on
        // the READ feature.
        listView.setOnItemClickListener((parentAdapterView, view, position, id) -> {
            m_presentationsDialog.dismiss();
            m_presentationsManager.startFollowingPresentation(presentationsAdapter.getItem(position));
            startActivity(MainActivity.newIntent(this)
                    .putExtra("NavigateToFeature", AppFeature.READ.name()));
        });

        m_presentationsDialog = new AlertDialog.Builder(this)
                .setTitle(R.string.presentations_prompt_title)
                .setNegativeButton(R.string.presentations_prompt_do_not_ask_again, (dialog, which) -> {
                    m_settingsModel.setFollowNearbyPresentations(false);
                    dialog.dismiss();
                })
                .setNeutralButton(R.string.presentations_prompt_cancel, DialogUtility.cancelClickListener)
                .setView(listView)
                .create();
        // Clears the field on any dismissal, so the next update does not hide a dialog that is
        // already gone.
        m_presentationsDialog.setOnDismissListener(dialog -> m_presentationsDialog = null);
        m_presentationsDialog.show();

        // Recorded only after the chooser is shown; the check above then stops later rebuilds from
        // showing it again.
        m_presentationsManager.setUserSeenPresentations();
    }
}
