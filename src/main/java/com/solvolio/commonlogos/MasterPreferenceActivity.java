package com.solvolio.commonlogos;

import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceGroup;

import com.google.common.reflect.TypeToken;

/**
 * Abstract class to provide the standard ActionBar layout for a Master preference screen. The 
 * preference screen is displayed with an action bar with a "Back" navigation button. 
 * MasterPreferences screens include a "Master" switch that controls whether or not this 
 * preference area is enabled at all (see getIsEnabled/onIsEnabledChanged). The child preferences 
 * of the hosted fragment are enabled or disabled together with the switch.
 * @param <T> A type of PreferenceFragmentCompat. The fragment holding the actual Preferences.
 */
public abstract class MasterPreferenceActivity<T extends PreferenceFragmentCompat> extends 
        ApplicationActivity
{
    /**
     * The anonymous TypeToken subclass recovers T from the runtime subclass. This works only when
     * getClass() binds T to a concrete fragment class.
     */
    private final TypeToken<T> m_typeToken = new TypeToken<T>(getClass()) {};
    private PreferenceFragmentCompat m_fragment;
    private SwitchCompat m_switch;
    
    /**
     * Gets the resourceID for a string describing this preference. The action bar title will be set
     * to this text.
     * @return A resource ID for a String.
     */
    public abstract int getPreferenceNameId();

    /**
     * Gets whether this preference is currently enabled. Only used to determine the initial state
     * of the "Master" switch.
     * @return Whether this preference is currently enabled.
     */
    public abstract boolean getIsEnabled();
    
    /**
     * Sets whether this preference item is enabled, programmatically.
     * @param enabled Whether this preference is currently enabled.
     */
    public final void setIsEnabled(boolean enabled)
    {
        // m_switch is assigned only in onCreateOptionsMenu, so calling this before the menu exists
        // throws.
        if (m_switch != null)
            m_switch.setChecked(enabled);
        else
            throw new IllegalStateException();
    }
    
    /**
     * Notification that the user has switched the enabled state of this preference. 
     * @param newValue New value of the "Master" switch.
     */
    public abstract void onIsEnabledChanged(boolean newValue);
    
    /**
     * Notification that Preferences may be wrapping and listening to Preferences state changes in 
     * the global Application Preferences system. If so, disconnect in onDetachPreferenceListener.
     */
    public void onAttachPreferenceListener() { }

    /**
     * Notification that Preferences no longer need to listen to Preferences state changes, 
     * so disconnect the event handler or whatever is being used to listen to Preference state 
     * changes.
     * See onAttachPreferenceListener. 
     */
    public void onDetachPreferenceListener() { }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_settings);

        m_toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(m_toolbar);
        setTitle(getPreferenceNameId());

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        try
        {
            // Reflective creation needs a public no-argument constructor on the fragment class.
            // Failures are rethrown unchecked.
            m_fragment = (PreferenceFragmentCompat) m_typeToken.getRawType().newInstance();
        }
        catch (IllegalAccessException | InstantiationException e)
        {
            throw new RuntimeException("See inner exception", e);
        }

        // The intent extras pass unchanged to the fragment and may be null.
        Bundle args = getIntent().getExtras();
        m_fragment.setArguments(args);

        // Display the fragment as the main content.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, m_fragment).commit();
    }
    
    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.master_switch, menu);
        
        MenuItem item = menu.findItem(R.id.action_bar_master_switch_item);
        m_switch = (SwitchCompat) item.getActionView().findViewById(R.id.action_bar_master_switch);
        // Tint the switch track to the light foreground color.
        m_switch.getTrackDrawable().setColorFilter(new PorterDuffColorFilter(
                getResources().getColor(R.color.primary_foreground_light), PorterDuff.Mode.SRC_IN));
        
        // The initial state is applied before the listener is attached, so onIsEnabledChanged does
        // not fire for it. Dependent preferences still get synced.
        boolean isEnabled = getIsEnabled();
        m_switch.setChecked(isEnabled);
        onDependentPreferencesEnabledChanged(isEnabled);
        
        m_switch.setOnCheckedChangeListener((__, isChecked) ->
        {
            onIsEnabledChanged(isChecked);
            onDependentPreferencesEnabledChanged(isChecked);
        });
        
        // Paired with onDetachPreferenceListener in onDestroy.
        onAttachPreferenceListener();

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        final int id = item.getItemId();
        // The Up button only finishes this activity.
        if (id == android.R.id.home)
        {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
    
    @Override
    protected void onDestroy()
    {
        onDetachPreferenceListener();
        
        super.onDestroy();
    }

    /**
     * Sets the enabled state of all child preference items, including preference categories 
     * inside the PreferenceFragment hosted by this class.
     * @param enabled Whether this preference is currently enabled.
     */
    private void onDependentPreferencesEnabledChanged(boolean enabled)
    {
        // Only the direct children of the PreferenceScreen (such as PreferenceCategories) are 
        // changed; nested preferences follow the enabled state of their parents.
        PreferenceGroup screen = m_fragment.getPreferenceScreen();
        // The fragment transaction from onCreate commits asynchronously, so the screen can still
        // be null here. In that case nothing is changed.
        if (screen == null)
            return;
        
        final int count = screen.getPreferenceCount();
        for (int i = 0; i < count; i++)
        {
            Preference preference = screen.getPreference(i);
            preference.setEnabled(enabled);
        }
    }
}
