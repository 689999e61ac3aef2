/*
 * Base activity that reports each lifecycle callback to a shared activity lifecycle listener,
 * always after the superclass has handled it, and does common setup when created. onResume and
 * onRetainCustomNonConfigurationInstance are final, so subclasses extend them through onResumeCore
 * and onRetainCustomNonConfigurationInstanceCore, which run after the base work. The retain call
 * also sets a flag that subclasses can query.
 */
package com.solvolio.utility.android;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.solvolio.commonlogos.CommonLogosServices;
import com.solvolio.commonlogos.ReaderSuiteApp;
import com.solvolio.core.android.UIContextHolder;

public abstract class ActivityBase extends AppCompatActivity
{
    /**
     * Set when the framework asks for state to keep across a configuration change, before the
     * subclass hook runs, so the hook already sees true; this class never resets it.
     */
    private boolean m_isRetainingNonConfigurationInstance;

    @NonNull
    public ReaderSuiteApp getReaderSuiteApp()
    {
        // Requires the application object to be a ReaderSuiteApp; otherwise the cast throws
        // ClassCastException.
        return (ReaderSuiteApp)getApplication();
    }

    /**
     * Finishes this instance and relaunches with the same intent, so the new instance receives the
     * original action and extras.
     */
    protected void recreateActivity()
    {
        finish();
        startActivity(getIntent());
    }

    @Nullable
    @Override
    public final Object onRetainCustomNonConfigurationInstance()
    {
        m_isRetainingNonConfigurationInstance = true;
        return onRetainCustomNonConfigurationInstanceCore();
    }

    protected boolean isRetainingNonConfigurationInstance()
    {
        return m_isRetainingNonConfigurationInstance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // Strict mode is configured before super.onCreate so that its checks already cover the
        // superclass's creation work.
        StrictModeUtil.configure();
        super.onCreate(savedInstanceState);

        // The environment is set up before the lifecycle listener hears that an activity was
        // created.
        CommonLogosServices.getEnvironmentSetupManager().ensureSetup();
        CommonLogosServices.getActivityLifecycleListener().onCreate();

        getLifecycle().addObserver(new UIContextHolder.ActivityLifecycleObserver(this));
    }

    @Override
    protected void onStart()
    {
        super.onStart();

        CommonLogosServices.getActivityLifecycleListener().onStart();
    }

    @Override
    protected void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);

        CommonLogosServices.getActivityLifecycleListener().onNewIntent();
    }

    @Override
    protected final void onResume()
    {
        super.onResume();

        CommonLogosServices.getActivityLifecycleListener().onResume();

        // The subclass hook runs only after the shared listener has seen the resume.
        onResumeCore();
    }

    @Override
    protected void onResumeFragments()
    {
        super.onResumeFragments();
    }

    @Override
    protected void onPause()
    {
        super.onPause();

        CommonLogosServices.getActivityLifecycleListener().onPause();
    }

    @Override
    protected void onStop()
    {
        super.onStop();

        CommonLogosServices.getActivityLifecycleListener().onStop();
    }

    @Override
    protected void onRestart()
    {
        super.onRestart();

        CommonLogosServices.getActivityLifecycleListener().onRestart();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();

        CommonLogosServices.getActivityLifecycleListener().onDestroy();
    }

    @Override
    public void setTitle(CharSequence title)
    {
        super.setTitle(title);

        // The support action bar can be null, so the title is mirrored onto it only when one
        // exists.
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null)
            actionBar.setTitle(title);
    }

    protected void onResumeCore() {}

    /**
     * Returns null by default, so nothing is kept; an override can return an object for the
     * framework to hand to the next instance.
     */
    protected Object onRetainCustomNonConfigurationInstanceCore()
    {
        return null;
    }
}
