/*
 * Decides where the app goes at launch and forwards any incoming navigation request before
 * leaving. onCreate installs the splash screen, then moveToNextActivity picks a route: hand off to
 * TaskActivationActivity when the app already has live activities, show an error when external
 * storage is not writable, run InitializationFragment when setup has not happened, or go on to
 * startMainActivity. Each route that proceeds passes through requestNavigation. It reads the
 * launching intent (share action, data URI or logosUri extra), may record a destination on the
 * AppModel, and then, except for OAuth callbacks, runs the supplied callback that starts the next
 * screen. InitializationFragment reports back through the listener methods.
 */
package com.solvolio.commonlogos;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import androidx.core.splashscreen.SplashScreen;

import com.solvolio.account.authportal.AuthPortal;
import com.solvolio.commonlogos.app.MainActivity;
import com.solvolio.core.android.EnvironmentUtility;
import com.solvolio.core.utility.ApplicationUtility;
import com.solvolio.core.utility.primitives.StringUtility;
import com.solvolio.data.accounts.AccountsRepository;
import com.solvolio.utility.asyncwork.OurAsyncTask;
import com.solvolio.workspace.IWorkspaceManager;
import com.solvolio.workspace.model.WorkspaceResetKind;

import javax.inject.Inject;

import dagger.hilt.android.AndroidEntryPoint;

@AndroidEntryPoint
public abstract class StartupActivity extends Hilt_StartupActivity
    implements InitializationFragment.InitializationListener {
  // Background task that turns a VOTD asset ID into a logos URI.
  private OurAsyncTask<Void, Void, Uri> m_urlProcessingTask;

  /**
   * Set through StartupActivity_MembersInjector. workspaceManager handles workspace-reset links
   * and authPortal handles OAuth deep links.
   */
  @Inject IWorkspaceManager workspaceManager;
  @Inject AccountsRepository accountsRepository;
  @Inject AuthPortal authPortal;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // The splash screen is installed before super.onCreate so it takes over the launch window.
    SplashScreen splashScreen = SplashScreen.installSplashScreen(this);
    super.onCreate(savedInstanceState);

    // The condition always returns true, so the splash stays visible for as long as this activity
    // is shown.
    splashScreen.setKeepOnScreenCondition(() -> true);
    moveToNextActivity();
  }

  @Override
  public void onInitializationSucceeded() {
    startMainActivity();
  }

  @Override
  public void onInitializationFailed() {
    // The error extra carries an int string-resource ID, not text.
    Intent intent = new Intent(this, InitializationFailedActivity.class);
    intent.putExtra(
            "error",
            R.string.initialization_copy_failure);
    startActivity(intent);
    finish();
  }

  private void moveToNextActivity() {
    // A positive alive-activity count skips initialization entirely. Any navigation request is
    // recorded first, then TaskActivationActivity is started in a new task.
    int userActivityCount = ((ReaderSuiteApp) getApplication()).getAliveActivityCount();
    if (userActivityCount > 0) {
      requestNavigation(() -> {
        Log.d("StartupActivity", "Starting TaskActivationActivity");
        startActivity(new Intent(StartupActivity.this, TaskActivationActivity.class).setFlags(
                Intent.FLAG_ACTIVITY_NEW_TASK));
        finish();
      });
    } else {
      // Without writable external storage, the no-SD-card message is shown in a new task and
      // startup stops here.
      if (!EnvironmentUtility.hasWritableExternalStorage()) {
        Log.d("StartupActivity", "No SD card");
        Intent intent = new Intent(this, InitializationFailedActivity.class);
        intent.putExtra(
                "error",
                R.string.initialization_no_sdcard);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        return;
      }

      boolean hasInitialized =
              LogosServices.getInitializationManager(ApplicationUtility.getApplicationContext()).
                      hasInitialized();
      // The tag lookup prevents a second InitializationFragment when one already exists. In that
      // case this method starts nothing.
      if (!hasInitialized &&
              getSupportFragmentManager().findFragmentByTag("InitializationFragment") ==
                      null) {
        InitializationFragment.newInstance().show(getSupportFragmentManager(),
                "InitializationFragment");
      } else if (hasInitialized) {
        startMainActivity();
      }
    }
  }

  private void startMainActivity() {
    requestNavigation(() -> {
      // The library update is started just before the next screen is launched. StartupTask's
      // completion later asks the AppModel for a sync and library update.
      CommonLogosServices.getLibraryCatalog().startUpdatingLibrary();

      // These tasks don't need to finish before the main application is running
      OurAsyncTask.execute(new StartupTask());

      // RequestSignalsPermissionActivity takes MainActivity's place when it asks to be shown at
      // startup. Either way this activity finishes afterwards.
      if (RequestSignalsPermissionActivity.shouldShowAtStartup()) {
        Intent startIntent = RequestSignalsPermissionActivity.newIntent(this);
        startActivity(startIntent);
      } else {
        Intent startIntent = MainActivity.newIntent(this).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(startIntent);
      }
      finish();
    });
  }

  /**
   * Records a navigation target from the launching intent on the AppModel, then runs doBlank to
   * start the next screen. The order of precedence is: ACTION_SEND intents are forwarded whole;
   * otherwise a data URI is tried as an OAuth callback, then as a navigable link; otherwise a
   * logosUri string extra is parsed. OAuth callback URIs open MainActivity directly and never run
   * doBlank.
   */
  private void requestNavigation(Runnable doBlank) {
    AppModel appModel = CommonLogosServices.getAppModel();

    Intent intent = getIntent();
    String action = intent.getAction();

    if (Intent.ACTION_SEND.equals(action)) {
      Log.d("StartupActivity", "Requesting app navigation with intent: " + intent);
      appModel.requestNavigation(intent);
      doBlank.run();
      return;
    }

    Uri uri = intent.getData();
    if (uri != null) {
      // Handle oAuth callback with deep link
      if (authPortal.handleOAuthCallback(uri)) {
        Intent startIntent = MainActivity.newIntent(this).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(startIntent);
        finish();
        return;
      }

      // oAuth callbacks that weren't handled go straight to the main activity without navigating
      if (AuthPortal.isOAuthCallbackUri(uri)) {
        Intent startIntent = MainActivity.newIntent(this).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(startIntent);
        finish();
        return;
      }

      // doBlank runs as soon as navigateToUri returns, even while a VOTD link is still being
      // resolved; that task performs its own navigation when it is done.
      navigateToUri(uri);
      doBlank.run();
      return;
    }

    String logosUri = intent.getStringExtra("logosUri");
    if (!StringUtility.isNullOrEmpty(logosUri)) {
      Log.d("StartupActivity", "Found navigation request via logosUri extra");
      uri = Uri.parse(logosUri);
      if (uri != null) {
        navigateToUri(uri);
      }

      doBlank.run();
    } else {
      Log.d("StartupActivity", "Nothing to navigate to");
      doBlank.run();
    }
  }

  /**
   * Tries three readings of the URI in order: a direct conversion to a logos URI, a VOTD Bible
   * link whose asset ID is resolved by a task, and a link that resets the workspace. A URI that
   * matches none of them is ignored.
   */
  private void navigateToUri(Uri originalUri) {
    AppModel appModel = CommonLogosServices.getAppModel();

    Uri logosUri = CommonUrlUtility.convertToLogosUri(originalUri);
    if (logosUri != null) {
      Log.d("StartupActivity", "Requesting app navigation with uri: " + logosUri + "; (from " + originalUri + ")");
      appModel.requestNavigation(logosUri);
      return;
    }

    final String votdAssetID = CommonUrlUtility.findVotdAssetIDFromBibleLinkUri(originalUri);
    if(votdAssetID != null) {
      // The task is kept in m_urlProcessingTask. onPostExecute clears the field only when it still
      // refers to this task, so a newer task stored there is not dropped.
      m_urlProcessingTask = OurAsyncTask.execute(new OurAsyncTask<Void, Void, Uri>() {
        @Override
        protected Uri doInBackground(Void... parameters) {
          return CommonUrlUtility.createLogosUriFromVotdAssetID(votdAssetID);
        }

        @Override
        protected void onPostExecute(Uri logosUri) {
          if (m_urlProcessingTask == this) {
            m_urlProcessingTask = null;
          }
          if (logosUri != null) {
            Log.d("StartupActivity", "Requesting app navigation with uri: " + logosUri + "; (from " + originalUri + ")");
            appModel.requestNavigation(logosUri);
            // Unlike the direct case, navigation is performed here immediately, because doBlank
            // has already run by the time the asset ID resolves.
            appModel.performRequestedNavigation(StartupActivity.this);
          }
        }
      });
      return;
    }

    WorkspaceResetKind resetKind = CommonUrlUtility.resetWorkspaceFromLogosLinkUri(originalUri);
    if (resetKind != null) {
      workspaceManager.resetWorkspace(resetKind);
    }
  }
}
