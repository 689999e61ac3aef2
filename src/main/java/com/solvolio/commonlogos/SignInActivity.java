/*
 * Runs the intro and sign-in screen: a pager of product messages auto-advances every ten seconds
 * while a crossfading background and a title follow the selected page, and buttons start sign-in,
 * registration or, where allowed, skipping ahead. Account results arrive as broadcasts that the
 * receiver acts on only between onResumeFragments and onSaveInstanceState, so dialog fragments are
 * committed only while that is allowed. Successful paths lead through the same routing:
 * initialization first, then resource verification when needed, then the optional community wizard
 * for new registrations, and finally startMainActivity, which picks the next screen and finishes
 * this one.
 */
package com.solvolio.commonlogos;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import com.lansavio.account.OurAccountManager;
import com.solvolio.architecture.UIContextHolder;
import com.solvolio.commonlogos.app.LocaleManager;
import com.solvolio.commonlogos.app.MainActivity;
import com.solvolio.commonlogos.firebase.FirebaseDynamicLinkManager;
import com.solvolio.commonlogos.licensing.LogosBasicUnlockedActivity;
import com.solvolio.commonlogos.view.CirclePageIndicator;
import com.solvolio.digitallibrary.LicenseManager;
import com.solvolio.touchpoints.TouchPointManager;
import com.solvolio.utility.TimeUtility;
import com.solvolio.utility.android.OurAsyncTask;

import java.util.List;
import java.util.concurrent.Callable;

/**
 * Implements the three fragment listener interfaces so the dialog fragments it shows report back
 * through onInitializationSucceeded or onInitializationFailed, onResourcesVerified and
 * onLansavioCommunityWizardCompleted.
 */
public final class SignInActivity extends AppCompatActivity implements InitializationFragment.InitializationListener, VerifyResourcesFragment.VerifyResourcesListener, LansavioCommunityWizardFragment.LansavioCommunityWizardListener {

    /**
     * Ten seconds between automatic page advances; the same delay is used for the first post in
     * onCreate and for every repost.
     */
    private static final long AUTO_SCROLL_DELAY = TimeUtility.secondsToMilliseconds(10);
    /**
     * Loaded once per process from the product configuration and shared by the pager, the adapter
     * and the background; onCreate reads entry 0, so the list must hold at least one message.
     */
    private static final List<SignInMessage> MESSAGES;

    static {
        MESSAGES = CommonLogosServices.getProductConfiguration()
                .getSignInMessages();
    }

    /**
     * True only from the end of onResumeFragments until onSaveInstanceState; the receiver drops
     * broadcasts while it is false, because its handlers show dialog fragments or start
     * activities.
     */
    private boolean m_canCommitFragments;
    private int m_currentImageResId;
    private InitializationManager m_initializationManager;
    /**
     * Set in onCreate; when true, intro steps are reported as "First Intro" tracker events.
     */
    private boolean m_isProbablyFirstIntro;
    /**
     * Set by the register button and cleared by showSignInPage; only a registration can lead to
     * the community wizard once the account is set or resources are verified.
     */
    private boolean m_isRegistering;
    /**
     * True between onResumeFragments and onPause.
     */
    private boolean m_isResumed;
    /**
     * Set when a verification dialog is shown; "Reauthenticate" broadcasts are ignored until then.
     */
    private boolean m_isVerifyingResources;
    /**
     * Non-null while a reauthentication task runs, so at most one is started at a time;
     * onPostExecute sets it back to null.
     */
    private ReauthenticationTask m_reauthenticationTask;
    private ViewPager m_viewPager;

    private final Handler m_handler;
    
    /**
     * Advances the pager one page and reposts itself, so one post from onCreate keeps it cycling
     * until onDestroy removes it.
     */
    private final Runnable m_nextPageRunnable = new Runnable() {
        @Override
        public void run() {
            // Wraps around: with three messages, item 2 advances to item 0.
            m_viewPager.setCurrentItem((m_viewPager.getCurrentItem() + 1) % MESSAGES.size(), true);
            m_handler.postDelayed(m_nextPageRunnable, AUTO_SCROLL_DELAY);
        }
    };
    
    private final Callable<Boolean> m_fnCanPromptForReauthentication = new Callable<Boolean>() {
        @Override
        public Boolean call() {
            // Lets the reauthentication task prompt only while this activity is resumed.
            return m_isResumed;
        }
    };
    
    private final BroadcastReceiver m_receiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            // Broadcasts that arrive after onSaveInstanceState or before the first
            // onResumeFragments are dropped, not queued.
            if (!m_canCommitFragments) {
                return;
            }

            Log.i("SignInActivity", "SignInActivity got broadcast intent " + intent.getAction());

            if ("OurAccountManager.AccountSet".equals(intent.getAction())) {
                if (m_isProbablyFirstIntro) {
                    boolean isNewlyRegistered = intent.getBooleanExtra("OurAccountManager.IsNewlyRegistered", false);
                    TrackerUtility.sendEvent("First Intro", isNewlyRegistered ? "Register Success" : "Sign In Success");
                }

                // Resources that need authorization or activation take priority over both the
                // wizard and the main screen.
                if (VerifyResourcesFragment.needsAuthorizationOrActivation()) {
                    startVerifyResourcesFragment();
                } else {
                    if (m_isRegistering && CommonLogosServices.getProductConfiguration().hasLansavioCommunityWizard()) {
                        startLansavioCommunityWizard();
                    } else {
                        startMainActivity();
                    }
                }
            } else if ("OurAccountManager.Canceled".equals(intent.getAction())) {
                if (m_isProbablyFirstIntro) {
                    boolean isNewlyRegistered = intent.getBooleanExtra("OurAccountManager.IsNewlyRegistered", false);
                    TrackerUtility.sendEvent("First Intro", isNewlyRegistered ? "Register Success" : "Sign In Success");
                }
            } else if ("Reauthenticate".equals(intent.getAction())) {
                // Synchronized on the activity, the same lock onPostExecute takes when it clears
                // the field, so the null check and the assignment can't interleave with that
                // reset.
                synchronized (SignInActivity.this) {
                    if (m_reauthenticationTask == null && m_isVerifyingResources) {
                        Log.i("SignInActivity", "SignInActivity starting ReauthenticationTask");
                        m_reauthenticationTask = new ReauthenticationTask(SignInActivity.this, m_fnCanPromptForReauthentication) {
                            @Override
                            protected void onPostExecute(Void result) {
                                synchronized (SignInActivity.this) {
                                    m_reauthenticationTask = null;
                                }
                            }
                        };
                        m_reauthenticationTask.execute();
                    }
                }
            }
        }
    };
    
    public SignInActivity() {
        // Posting to the main looper lets the auto-scroll runnable touch the ViewPager.
        m_handler = new Handler(Looper.getMainLooper());
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);

        if (LocaleManager.isForcedLocale()) {
            // Apply the forced locale to this activity's configuration.
            applyOverrideConfiguration(LocaleManager.createActivityLocaleConfigurationDelta());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The theme is set before super.onCreate so it applies to the views inflated below.
        setTheme(R.style.CommonNormalTranslucentDecor);

        super.onCreate(savedInstanceState);

        CommonLogosServices.getEnvironmentSetupManager().ensureSetup();

        CommonLogosServices.getActivityLifecycleListener().onCreate(this);

        Lifecycle lifecycle = getLifecycle();
        lifecycle.addObserver(new UIContextHolder.ActivityLifecycleObserver(this));

        m_initializationManager = LogosServices.getInitializationManager(getApplicationContext());

        setContentView(R.layout.activity_sign_in);

        ProductConfiguration productConfiguration = CommonLogosServices.getProductConfiguration();

        findViewById(R.id.sign_in_button).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                showSignInPage();
            }
        });
        findViewById(R.id.sign_in_register_button).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Does nothing when already authenticated; otherwise flags a registration so later
                // routing can offer the community wizard.
                if (OurAccountManager.getInstance().isNotAuthenticated()) {
                    if (m_isProbablyFirstIntro) {
                        TrackerUtility.sendEvent("First Intro", "Create Account");
                    }
                    m_isRegistering = true;
                    TouchPointManager.getInstance().logRegister();
                    OurAccountManager.getInstance().register(SignInActivity.this);
                }
            }
        });

        if (productConfiguration.supportsAnonymousAuthentication()) {
            findViewById(R.id.sign_in_later_button).setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if (m_isProbablyFirstIntro) {
                        TrackerUtility.sendEvent("First Intro", "Skipped");
                    }

                    // Skipping starts a library update and goes straight to the next screen
                    // without an account.
                    CommonLogosServices.getLibraryCatalog().startUpdatingLibrary();
                    startMainActivity();
                }
            });
        } else {
            // INVISIBLE rather than GONE keeps the button's space in the layout.
            findViewById(R.id.sign_in_later_button).setVisibility(View.INVISIBLE);
        }

        final ImageSwitcher imageSwitcher = (ImageSwitcher)findViewById(R.id.background);
        imageSwitcher.setFactory(new ViewSwitcher.ViewFactory() {
            public View makeView() {
                ImageView imageView = new ImageView(SignInActivity.this);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                imageView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                return imageView;
            }
        });

        imageSwitcher.setInAnimation(this, R.anim.fade_in_long);
        imageSwitcher.setOutAnimation(this, R.anim.fade_out_long);

        final TextView signInMessageTitle = (TextView)findViewById(R.id.sign_in_message_title);

        // The pager starts at item 0, so the background and title are seeded from the first
        // message; m_currentImageResId lets onPageSelected skip redundant image swaps.
        m_currentImageResId = MESSAGES.get(0).backgroundImageRes;
        imageSwitcher.setImageDrawable(MESSAGES.get(0).getBackgroundImageDrawable());
        signInMessageTitle.setText(MESSAGES.get(0).messageTitleRes);

        final SignInAdapter adapter = new SignInAdapter(getSupportFragmentManager());
        m_viewPager = (ViewPager)findViewById(R.id.view_pager);
        m_viewPager.setAdapter(adapter);

        final CirclePageIndicator circlePageIndicator = (CirclePageIndicator)findViewById(R.id.circle_page_indicator);
        circlePageIndicator.setViewPager(m_viewPager);
        circlePageIndicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // The background changes only when the resource differs, so consecutive messages
                // sharing an image don't replay the crossfade.
                if (m_currentImageResId != MESSAGES.get(position).backgroundImageRes) {
                    m_currentImageResId = MESSAGES.get(position).backgroundImageRes;
                    imageSwitcher.setImageDrawable(MESSAGES.get(position).getBackgroundImageDrawable());
                }

                signInMessageTitle.setText(MESSAGES.get(position).messageTitleRes);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // Auto-scroll and the page dots are only set up with two or more messages; with one, the
        // indicator is hidden and nothing is posted.
        if (MESSAGES.size() > 1) {
            m_handler.postDelayed(m_nextPageRunnable, AUTO_SCROLL_DELAY);
        } else {
            circlePageIndicator.setVisibility(View.GONE);
        }

        SharedPreferences sharedPref = getSharedPreferences("SignIn", 0);
        // True only when the SignIn preference flag is unset and the app probably hasn't run
        // before; the flag is written right after, so later launches see false.
        m_isProbablyFirstIntro = !sharedPref.getBoolean("HasSeenIntroBefore", false) && !MainActivity.hasProbablyRanAppBefore();

        sharedPref.edit().putBoolean("HasSeenIntroBefore", true).apply();

        // Show the sign-in page immediately when a dynamic link supplied an email.
        if (FirebaseDynamicLinkManager.INSTANCE.getEmail() != null) {
            showSignInPage();
        }
    }

    private void showSignInPage() {
        if (OurAccountManager.getInstance().isNotAuthenticated()) {
            if (m_isProbablyFirstIntro) {
                TrackerUtility.sendEvent("First Intro", "Sign In");
            }

            m_isRegistering = false;
            TouchPointManager.getInstance().logSignIn();
            // Passes the email from a dynamic link, or null when none was supplied.
            OurAccountManager.getInstance().signIn(this, FirebaseDynamicLinkManager.INSTANCE.getEmail());
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        CommonLogosServices.getActivityLifecycleListener().onStart(this);

        TrackerUtility.sendView("/intro");

        // Register to receive messages.
        IntentFilter intentFilter = new IntentFilter("OurAccountManager.AccountSet");
        intentFilter.addAction("OurAccountManager.Canceled");
        // Account broadcasts arrive through a non-exported context receiver and "Reauthenticate"
        // through LocalBroadcastManager; the same receiver handles both, and both registrations
        // are undone in onStop.
        ContextCompat.registerReceiver(this, m_receiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);

        IntentFilter localIntentFilter = new IntentFilter("Reauthenticate");
        LocalBroadcastManager.getInstance(this).registerReceiver(m_receiver, localIntentFilter);
    }

    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        CommonLogosServices.getActivityLifecycleListener().onNewIntent(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        CommonLogosServices.getActivityLifecycleListener().onResume(this);
    }

    @Override
    protected void onResumeFragments() {
        super.onResumeFragments();

        m_isResumed = true;

        // Runs on every resume, so an initialized, already authenticated user is sent onward
        // without waiting for a broadcast.
        if (!m_initializationManager.hasInitialized()) {
            // Only show the initialization fragment if it isn't already shown.
            if (getSupportFragmentManager().findFragmentByTag("InitializationFragment") == null) {
                InitializationFragment.newInstance().show(getSupportFragmentManager(), "InitializationFragment");
            }
        } else if (OurAccountManager.getInstance().isAuthenticated()) {
            if (VerifyResourcesFragment.needsAuthorizationOrActivation()) {
                startVerifyResourcesFragment();
            } else {
                startMainActivity();
            }
        }

        // Enabled last, after the routing above, so the receiver starts acting on broadcasts only
        // from this point.
        m_canCommitFragments = true;
    }

    @Override
    protected void onPause() {
        super.onPause();

        CommonLogosServices.getActivityLifecycleListener().onPause(this);

        m_isResumed = false;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Fragment transactions can't be committed after onSaveInstanceState.
        m_canCommitFragments = false;
    }

    @Override
    protected void onStop() {
        super.onStop();

        CommonLogosServices.getActivityLifecycleListener().onStop(this);

        unregisterReceiver(m_receiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(m_receiver);
    }

    protected void onRestart() {
        super.onRestart();

        CommonLogosServices.getActivityLifecycleListener().onRestart(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        CommonLogosServices.getActivityLifecycleListener().onDestroy(this);

        // Stops the auto-scroll loop, which would otherwise keep reposting itself against a
        // destroyed pager.
        m_handler.removeCallbacks(m_nextPageRunnable);
    }

    @Override
    public void onInitializationSucceeded() {
        // Recorded first so a later onResumeFragments doesn't show the initialization fragment
        // again.
        m_initializationManager.onInitialized();

        // Unauthenticated users stay here to sign in while the library updates; authenticated
        // users also get a background StartupTask and are routed onward.
        if (!OurAccountManager.getInstance().isAuthenticated()) {
            CommonLogosServices.getLibraryCatalog().startUpdatingLibrary();
        } else {
            OurAsyncTask.execute(new StartupTask(false));

            if (VerifyResourcesFragment.needsAuthorizationOrActivation()) {
                startVerifyResourcesFragment();
            } else {
                startMainActivity();
            }
        }
    }

    @Override
    public void onInitializationFailed() {
        // Hands the error string resource id to InitializationFailedActivity and finishes this
        // activity.
        Intent intent = new Intent(this, InitializationFailedActivity.class);
        intent.putExtra("error", R.string.initialization_copy_failure);
        startActivity(intent);
        finish();
    }

    @Override
    public void onResourcesVerified() {
        // Same choice as the AccountSet branch of the receiver.
        if (m_isRegistering && CommonLogosServices.getProductConfiguration().hasLansavioCommunityWizard()) {
            startLansavioCommunityWizard();
        } else {
            startMainActivity();
        }
    }

    @Override
    public void onLansavioCommunityWizardCompleted() {
        startMainActivity();
    }


    private void startVerifyResourcesFragment() {
        // The tag check stops repeated resumes or broadcasts from stacking a second dialog.
        if (getSupportFragmentManager().findFragmentByTag("VerifyResourcesFragment") == null) {
            m_isVerifyingResources = true;
            Log.i("SignInActivity", "Needs verification");
            VerifyResourcesFragment.newInstance().show(getSupportFragmentManager(), "VerifyResourcesFragment");
        }
    }

    private void startLansavioCommunityWizard() {
        if (getSupportFragmentManager().findFragmentByTag("LansavioCommunityWizardFragment") == null) {
            Log.i("SignInActivity", "Showing Lansavio Community Wizard");
            LansavioCommunityWizardFragment.newInstance().show(getSupportFragmentManager(), "LansavioCommunityWizardFragment");
        }
    }

    private void startMainActivity() {
        // Make sure licenses finish downloading before leaving this activity.
        LicenseManager.getInstance().updateLicensesDataBlocking(false);

        // Exactly one follow-on screen is started, checked in this order, and this activity always
        // finishes.
        if (RequestSignalsPermissionActivity.shouldShowAtStartup()) {
            startActivity(RequestSignalsPermissionActivity.newIntent(this));
        } else if (LogosBasicUnlockedActivity.shouldShow()) {
            startActivity(LogosBasicUnlockedActivity.newIntent(this, true));
        } else {
            startActivity(MainActivity.newIntent(this).putExtra("HomePage", true));
        }
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only results with request code 15209 are forwarded; a null Intent passes null extras.
        if (requestCode == 15209) {
            OurAccountManager.getInstance().onSignInResultReceived(this, resultCode, data == null ? null : data.getExtras());
        }
    }

    /**
     * Builds one message fragment per entry of MESSAGES from that entry's content resource; page
     * titles are null.
     */
    private static final class SignInAdapter extends FragmentPagerAdapter {
        public SignInAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public Fragment getItem(int position) {
            return SignInMessageFragment.newInstance(MESSAGES.get(position).messageContentRes);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return null;
        }

        @Override
        public int getCount() {
            return MESSAGES.size();
        }
    }

    /**
     * Shows one message's content text as a page of the pager.
     */
    public static final class SignInMessageFragment extends Fragment {
        private String m_message;
        
        public static SignInMessageFragment newInstance(int messageResId) {
            // The resource id goes into the arguments so that a recreated fragment can resolve it
            // again.
            Bundle arguments = new Bundle();
            arguments.putInt("MessageResId", messageResId);
            SignInMessageFragment instance = new SignInMessageFragment();
            instance.setArguments(arguments);
            return instance;
        }
        
        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Resolved in onCreate from the arguments, so the fragment must be created through
            // newInstance.
            m_message = this.getResources().getString(this.getArguments().getInt("MessageResId"));
        }

        @Nullable
        @Override
        public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            // The layout's root must be a TextView, since it is cast and returned as the whole
            // view.
            TextView textView = (TextView)inflater.inflate(R.layout.sign_in_message_content, container, false);
            textView.setText(m_message);
            return textView;
        }
    }
}
