/*
 * Shows the settings screen for the Logos app, with a toolbar whose Up button closes the activity.
 * Launch extras choose what the preference fragment shows: whether to include app settings, an
 * optional resource id, and a parcelable selection of settings. The fragment is added only on
 * first creation.
 */
package com.solvolio.commonlogos;

import android.app.Fragment;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.solvolio.commonlogos.preferredbible.LogosPreferenceFragment;
import com.solvolio.preferences.args.SettingsToDisplay;

public final class SettingsActivity extends ApplicationActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        // Setup toolbar
        m_toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(m_toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);

        Bundle arguments = getIntent().getExtras();

        String resourceLogosId = null;
        boolean showAppSettings = false;
        SettingsToDisplay settingsToDisplay = null;
        // With no extras, the fragment gets its defaults: no app settings, a null resource id and
        // null settings to display.
        if (arguments != null) {
            Bundle extras = getIntent().getExtras();
            showAppSettings = extras.getBoolean("AppSettings", false);
            resourceLogosId = extras.getString("ResourceId", null);
            settingsToDisplay = extras.getParcelable("SettingsToDisplay");
        }

        // On recreation the fragment manager restores the fragment it already holds, so adding
        // another here would stack a duplicate in the container.
        if (savedInstanceState == null) {
            // The splash screen flag is always false from this screen.
            launchPreferenceFragment(showAppSettings, resourceLogosId, false, settingsToDisplay);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // The toolbar's Up arrow finishes the activity rather than going to a parent; other items
        // go to the base class.
        if (itemId == android.R.id.home) {
            finish();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    private void launchPreferenceFragment(boolean showAppSettings, String resourceLogosId, boolean showSplashScreen, SettingsToDisplay settingsToDisplay) {
        Fragment fragment = LogosPreferenceFragment.newInstance(showAppSettings, resourceLogosId, showSplashScreen, settingsToDisplay);
        getFragmentManager().beginTransaction().add(R.id.container, fragment).commit();
    }

    @Override
    protected boolean canListenForAvailablePresentationsOnResume() {
        return false;
    }
}
