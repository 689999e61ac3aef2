/*
 * Runs the intro that comes before the main screen: an intro pager, with sign-in or register pages
 * layered over it on request. Once initialization has finished and an account is authenticated, it
 * routes through resource verification and an optional community wizard to the next activity, then
 * finishes. onCreate decides whether this is probably the first intro and records that the intro
 * has been seen, and onResumeFragments either starts initialization or moves on. Listener
 * callbacks and a broadcast receiver, registered between onStart and onStop, drive the later
 * steps. m_canCommitFragments is true from onResumeFragments until onSaveInstanceState and gates
 * the receiver, while reauthentication requests start at most one ReauthenticationTask at a time.
 */
package com.solvolio.commonlogos;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.lansavio.account.OurAccountManager;
import com.solvolio.architecture.UIContextHolder;
import com.solvolio.commonlogos.app.MainActivity;
import com.solvolio.commonlogos.licensing.LogosBasicUnlockedActivity;
import com.solvolio.digitallibrary.LicenseManager;
import com.solvolio.utility.android.ApplicationUtility;
import com.solvolio.utility.android.OurAsyncTask;

import java.util.List;
import java.util.concurrent.Callable;

/**
 * Activity that shows the intro, sign-in and register screens.
 */
public final class IntroSignInActivity extends AppCompatActivity
        implements InitializationFragment.InitializationListener, VerifyResourcesFragment.VerifyResourcesListener, LansavioCommunityWizardFragment.LansavioCommunityWizardListener, IntroNavigator
{
    private static final String TAG = "IntroSignInActivity";

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // The theme is set before super.onCreate so it is in effect when the window is created.
        this.setTheme(R.style.CommonNormalTranslucentDecor);

        super.onCreate(savedInstanceState);

        CommonLogosServices.getEnvironmentSetupManager().ensureSetup();
        CommonLogosServices.getActivityLifecycleListener().onCreate(this);
        getLifecycle().addObserver(new UIContextHolder.ActivityLifecycleObserver(this));

        m_initializationManager = LogosServices.getInitializationManager(getApplicationContext());

        setContentView(R.layout.intro_signin_activity);

        if (getResources().getBoolean(R.bool.intro_signin_portrait_only))
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        final String PROPERTY_HAS_SEEN_INTRO_BEFORE = "HasSeenIntroBefore";

        SharedPreferences prefs = getSharedPreferences("SignIn", Context.MODE_PRIVATE);
        boolean hasSeenBefore = prefs.getBoolean(PROPERTY_HAS_SEEN_INTRO_BEFORE, false);
        // For example, no stored flag and hasProbablyRanAppBefore false gives true; either a
        // stored flag or a detected prior run gives false. It is read before the flag is written
        // below, so it reflects the state at this launch.
        m_isProbablyFirstIntro = !hasSeenBefore && !MainActivity.hasProbablyRanAppBefore();

        ((OurApp)getApplication()).setIsProbablyFirstRun(m_isProbablyFirstIntro);

        // Set this property so we know we've seen the Intro before
        prefs.edit().putBoolean(PROPERTY_HAS_SEEN_INTRO_BEFORE, true).apply();

        // The pager is added only on a fresh start with no authenticated account; after recreation
        // the fragment manager restores the existing fragments, and an authenticated user is sent
        // on from onResumeFragments instead.
        if (savedInstanceState == null && !OurAccountManager.getInstance().isAuthenticated())
        {
            showPagerFragment();
        }
    }

    @Override
    protected void onStart()
    {
        super.onStart();

        CommonLogosServices.getActivityLifecycleListener().onStart(this);

        TrackerUtility.sendView("/intro");

        // The account-set broadcast uses a Context registration marked not exported, so other apps
        // cannot deliver it; reauthenticate and skip-sign-in arrive through LocalBroadcastManager.
        // Both go to the same receiver, and both registrations are undone in onStop.
        IntentFilter accountSetFilter = new IntentFilter("OurAccountManager.AccountSet");
        ContextCompat.registerReceiver(this, m_receiver, accountSetFilter, ContextCompat.RECEIVER_NOT_EXPORTED);

        IntentFilter filter = new IntentFilter();
        filter.addAction("Reauthenticate");
        filter.addAction("SkipSignIn");
        LocalBroadcastManager.getInstance(this).registerReceiver(m_receiver, filter);
    }

    @Override
    protected void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);

        CommonLogosServices.getActivityLifecycleListener().onNewIntent(this);
    }

    @Override
    protected void onResume()
    {
        super.onResume();

        CommonLogosServices.getActivityLifecycleListener().onResume(this);
    }

    @Override
    protected void onResumeFragments()
    {
        super.onResumeFragments();

        m_isResumed = true;

        // Until initialization completes, the InitializationFragment dialog is shown, and the tag
        // lookup keeps it to one instance; its listener callbacks continue the flow. Once
        // initialized, an authenticated user goes to verification or straight on, while an
        // unauthenticated user stays on the intro.
        if (!m_initializationManager.hasInitialized())
        {
            if (getSupportFragmentManager().findFragmentByTag("InitializationFragment") == null)
                InitializationFragment.newInstance().show(getSupportFragmentManager(), "InitializationFragment");
        }
        else if (OurAccountManager.getInstance().isAuthenticated())
        {
            if (VerifyResourcesFragment.needsAuthorizationOrActivation())
            {
                startVerifyResourcesFragment();
            }
            else
            {
                startMainActivity();
            }
        }

        // Set after any transaction above has been issued; cleared again in onSaveInstanceState.
        m_canCommitFragments = true;
    }

    @Override
    protected void onPause()
    {
        super.onPause();

        CommonLogosServices.getActivityLifecycleListener().onPause(this);

        // Read by m_fnCanPromptForReauthentication, so a running reauthentication task sees
        // prompting as disallowed while paused.
        m_isResumed = false;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);

        // Committing fragment transactions after state is saved throws, so from here the receiver
        // ignores broadcasts until onResumeFragments sets this again.
        m_canCommitFragments = false;
    }

    @Override
    protected void onStop()
    {
        super.onStop();

        CommonLogosServices.getActivityLifecycleListener().onStop(this);

        // Matches the two registrations made in onStart.
        unregisterReceiver(m_receiver);

        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(this);
        localBroadcastManager.unregisterReceiver(m_receiver);
    }

    @Override
    protected void onRestart()
    {
        super.onRestart();

        CommonLogosServices.getActivityLifecycleListener().onRestart(this);
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();

        CommonLogosServices.getActivityLifecycleListener().onDestroy(this);
    }

    @Override
    public void navigateIntroForward()
    {
        // Forward is delegated to the fragment in R.id.main if it implements
        // IntroNavigationHandler; otherwise nothing happens.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.main);
        if (fragment instanceof IntroNavigationHandler)
        {
            ((IntroNavigationHandler) fragment).onForwardPressed();
        }
    }

    @Override
    public void navigateIntroBackward()
    {
        // When sign-in or register was shown with a back-stack entry, popping it brings the pager
        // back. With no entries, a sign-in page is removed and the pager is shown, or re-created
        // at page 0. IntroRegisterFragment also passes the instanceof check because it extends
        // IntroSignInFragment.
        if (getSupportFragmentManager().getBackStackEntryCount() != 0)
        {
            getSupportFragmentManager().popBackStackImmediate();
        }
        else
        {
            Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.main);
            if (fragment instanceof IntroSignInFragment)
            {
                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                ft.setCustomAnimations(R.anim.fade_in, R.anim.slide_out_bottom);
                ft.remove(fragment);
                Fragment pagerFragment = getSupportFragmentManager().findFragmentByTag("IntroPagerFragment");
                if (pagerFragment == null)
                {
                    ft.add(R.id.main, IntroPagerFragment.newInstance(m_isProbablyFirstIntro, 0), "IntroPagerFragment");
                }
                else
                {
                    ft.show(pagerFragment);
                }
                // Not recorded on the back stack, so the pager is the first page again, as on a
                // fresh start, and backward from it does not bring the sign-in page back.
                ft.commit();
            }
        }
    }

    /**
     * Returns true if this activity has been seen before.
     */
    public static boolean hasBeenSeen()
    {
        final String PROPERTY_HAS_SEEN_INTRO_BEFORE = "HasSeenIntroBefore";

        SharedPreferences prefs = ApplicationUtility.getApplicationContext().getSharedPreferences("SignIn", Context.MODE_PRIVATE);
        // Uses contains rather than the stored value, so it is true once onCreate has written the
        // flag, whatever the value.
        return prefs.contains(PROPERTY_HAS_SEEN_INTRO_BEFORE);
    }

    private void showPagerFragment()
    {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // A first intro starts the pager at page 0; otherwise it opens at page 3.
        Fragment pagerFragment = IntroPagerFragment.newInstance(m_isProbablyFirstIntro, m_isProbablyFirstIntro ? 0 : 3);
        ft.replace(R.id.main, pagerFragment, "IntroPagerFragment");
        ft.commit();
    }

    /**
     * Displays the page where the user can sign in
     */
    @Override
    public void showSignInFragment()
    {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.setCustomAnimations(R.anim.slide_in_bottom, R.anim.fade_out, R.anim.fade_in, R.anim.slide_out_bottom);
        // The pager is hidden rather than removed, and the transaction goes on the back stack, so
        // back reverses it with the last two animations. An existing sign-in fragment is found by
        // tag and reused.
        ft.hide(getSupportFragmentManager().findFragmentByTag("IntroPagerFragment"));

        Fragment signInFragment = getSupportFragmentManager().findFragmentByTag("IntroSignInFragment");
        if (signInFragment == null)
        {
            signInFragment = IntroSignInFragment.newInstance(m_isProbablyFirstIntro, false, true);
            ft.add(R.id.main, signInFragment, "IntroSignInFragment");
        }
        else
        {
            ft.show(signInFragment);
        }
        ft.addToBackStack(null);
        ft.commit();
    }

    /**
     * Displays the page where the user can register
     */
    @Override
    public void showRegisterFragment()
    {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.setCustomAnimations(R.anim.slide_in_bottom, R.anim.fade_out, R.anim.fade_in, R.anim.slide_out_bottom);
        ft.hide(getSupportFragmentManager().findFragmentByTag("IntroPagerFragment"));

        // The register fragment is looked up and added under the tag "FragmentTag"; both strings
        // must match, or each call adds another register fragment.
        Fragment registerFragment = getSupportFragmentManager().findFragmentByTag("FragmentTag");
        if (registerFragment == null)
        {
            registerFragment = IntroRegisterFragment.newInstance(m_isProbablyFirstIntro, false, true);
            ft.add(R.id.main, registerFragment, "FragmentTag");
        }
        else
        {
            ft.show(registerFragment);
        }
        ft.addToBackStack(null);
        ft.commit();
    }

    @Override
    public void onInitializationSucceeded()
    {
        m_initializationManager.onInitialized();

        // Unauthenticated users only get a library update started without waiting for it.
        // Authenticated users get StartupTask in the background, then verification or the next
        // activity.
        if (!OurAccountManager.getInstance().isAuthenticated()) {
            // fire & forget
            CommonLogosServices.getLibraryCatalog().startUpdatingLibrary();
        }
        else
        {
            OurAsyncTask.execute(new StartupTask(false));

            if (VerifyResourcesFragment.needsAuthorizationOrActivation())
            {
                startVerifyResourcesFragment();
            }
            else
            {
                startMainActivity();
            }
        }
    }

    @Override
    public void onInitializationFailed()
    {
        // The error is passed as a string resource id in an int extra; this activity finishes so
        // back does not return to it.
        Intent intent = new Intent(this, InitializationFailedActivity.class);
        intent.putExtra("error", R.string.initialization_copy_failure);
        startActivity(intent);
        finish();
    }

    @Override
    public void onResourcesVerified()
    {
        // If there's a Lansavio Community Wizard, show it, unless the user signed in to an existing
        // account. We only want to show it when the user registers an account.
        if (getIsRegistering() && CommonLogosServices.getProductConfiguration().hasLansavioCommunityWizard())
        {
            startLansavioCommunityWizard();
        }
        else
        {
            startMainActivity();
        }
    }

    @Override
    public void onLansavioCommunityWizardCompleted()
    {
        startMainActivity();
    }

    private void startVerifyResourcesFragment()
    {
        // The tag check prevents a second dialog. m_isVerifyingResources is set only when a dialog
        // is actually shown, and it is what lets the receiver start reauthentication.
        if (getSupportFragmentManager().findFragmentByTag("VerifyResourcesFragment") == null)
        {
            m_isVerifyingResources = true;
            Log.i(TAG, "Needs verification");
            VerifyResourcesFragment.newInstance().show(getSupportFragmentManager(), "VerifyResourcesFragment");
        }
    }

    private void startLansavioCommunityWizard()
    {
        if (getSupportFragmentManager().findFragmentByTag("LansavioCommunityWizardFragment") == null)
        {
            Log.i(TAG, "Showing Lansavio Community Wizard");
            LansavioCommunityWizardFragment.newInstance().show(getSupportFragmentManager(), "LansavioCommunityWizardFragment");
        }
    }

    private void startMainActivity()
    {
        // Make sure the licenses are downloaded before continuing to the next screen.
        LicenseManager.getInstance().updateLicensesDataBlocking(false);

        // Exactly one next activity is chosen, in priority order: signals permission, then
        // basic-unlocked, then main with the HomePage extra. This activity finishes in every case.
        if (RequestSignalsPermissionActivity.shouldShowAtStartup())
        {
            startActivity(RequestSignalsPermissionActivity.newIntent(this));
        }
        else if (LogosBasicUnlockedActivity.shouldShow())
        {
            startActivity(LogosBasicUnlockedActivity.newIntent(this, true));
        }
        else
        {
            startActivity(MainActivity.newIntent(this).putExtra("HomePage", true));
        }
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Only results with this request code are forwarded to the account manager; a missing
        // result intent is passed as null extras.
        if (requestCode == 15209) {
            OurAccountManager.getInstance().onSignInResultReceived(this, resultCode, data == null ? null : data.getExtras());
        }
    }

    /** Return true if there is a visible registering fragment. */
    private boolean getIsRegistering()
    {
        boolean isRegistering = false;
        // The loop does not stop at a match; the result is true if any fragment is a visible
        // IntroRegisterFragment.
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        if (fragments != null)
        {
            for (Fragment fragment : fragments)
                if (fragment instanceof IntroRegisterFragment && fragment.isVisible())
                    isRegistering = true;
        }
        return isRegistering;
    }

    /**
     * Interface to receive notification of when the user presses the forward button in the intro.
     */
    public interface IntroNavigationHandler
    {
        /**
         * Called when the user has pressed the forward button in the intro.
         */
        void onForwardPressed();
    }

    /**
     * Handles the account set, reauthenticate and skip sign-in broadcasts.
     */
    private final BroadcastReceiver m_receiver = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            // Broadcasts that arrive while commits are unsafe are dropped, not queued.
            if (!m_canCommitFragments)
                return;

            Log.i(TAG, "SignInActivity got broadcast intent " + intent.getAction());

            if ("OurAccountManager.AccountSet".equals(intent.getAction()))
            {
                // A missing extra defaults to false and is counted as a sign-in success.
                boolean isNewlyRegistered = intent.getBooleanExtra("OurAccountManager.IsNewlyRegistered", false);
                if (m_isProbablyFirstIntro)
                    TrackerUtility.sendEventOnce("First Intro", isNewlyRegistered ? "Register Success" : "Sign In Success");

                // The same order as on resume: verification first, the wizard only when
                // registering on a product that has one, otherwise the next activity.
                if (VerifyResourcesFragment.needsAuthorizationOrActivation())
                {
                    startVerifyResourcesFragment();
                }
                else if (getIsRegistering() && CommonLogosServices.getProductConfiguration().hasLansavioCommunityWizard())
                {
                    startLansavioCommunityWizard();
                }
                else
                {
                    startMainActivity();
                }
            }
            else if ("Reauthenticate".equals(intent.getAction()))
            {
                synchronized (IntroSignInActivity.this)
                {
                    // At most one task runs, and only once verification has started. The check and
                    // assignment happen under the activity's monitor, and onPostExecute clears the
                    // field under the same monitor, so a later broadcast can start a new task.
                    if (m_reauthenticationTask == null && m_isVerifyingResources)
                    {
                        Log.i(TAG, "SignInActivity starting ReauthenticationTask");
                        m_reauthenticationTask = new ReauthenticationTask(IntroSignInActivity.this, m_fnCanPromptForReauthentication)
                        {
                            @Override
                            protected void onPostExecute(Void aVoid)
                            {
                                synchronized (IntroSignInActivity.this)
                                {
                                    m_reauthenticationTask = null;
                                }
                            }
                        };
                        m_reauthenticationTask.execute();
                    }
                }
            }
            else if ("SkipSignIn".equals(intent.getAction()))
            {
                synchronized (IntroSignInActivity.this)
                {
                    // Skipping sign-in goes straight to the next activity, with no verification
                    // step.
                    startMainActivity();
                }
            }
        }
    };

    /**
     * Lets the reauthentication task ask whether it may prompt now: true only between
     * onResumeFragments and onPause.
     */
    private final Callable<Boolean> m_fnCanPromptForReauthentication = new Callable<Boolean>()
    {
        @Override
        public Boolean call() throws Exception
        {
            return m_isResumed;
        }
    };

    /** The initialization manager.*/
    private InitializationManager m_initializationManager;

    /** The running reauthentication task, if any. */
    private ReauthenticationTask m_reauthenticationTask;

    /** Does this appear to be the first intro for this user. */
    private boolean m_isProbablyFirstIntro;

    /** Indicates whether the activity is resumed. */
    private boolean m_isResumed;

    /** Indicates whether or not this is a valid time to commit a fragment transaction. */
    private boolean m_canCommitFragments;

    /** Indicates whether resource verification has been started. */
    private boolean m_isVerifyingResources;
}
