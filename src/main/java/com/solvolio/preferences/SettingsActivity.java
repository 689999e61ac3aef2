/*
 * Hosts the settings screen. It inflates the settings layout, makes the toolbar the action bar
 * with an up arrow, and on first creation adds a preference fragment built from the launching
 * intent's extras. Up navigation pops the fragment back stack one entry at a time and finishes the
 * activity once the stack is empty.
 */
package com.solvolio.preferences;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

import com.solvolio.commonlogos.R;
import com.solvolio.preferences.args.SettingsArgs;

public final class SettingsActivity extends Hilt_SettingsActivity {
   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);

      setContentView(R.layout.activity_settings);

      m_toolbar = findViewById(R.id.toolbar);
      setSupportActionBar(m_toolbar);
      getSupportActionBar().setDisplayHomeAsUpEnabled(true);

      // Only on a fresh start, because after recreation the fragment manager restores the fragment
      // already in the container, and adding another would stack a duplicate.
      if (savedInstanceState == null) {
         launchPreferenceFragment(SettingsArgs.Companion.fromBundle(getIntent().getExtras()));
      }
   }

   @Override
   public boolean onSupportNavigateUp() {
      if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
         finish();
      } else {
         getSupportFragmentManager().popBackStack();
      }

      // Both branches report the up event as consumed.
      return true;
   }

   private void launchPreferenceFragment(@NonNull SettingsArgs settingsArgs) {
      getSupportFragmentManager().beginTransaction()
         .add(R.id.container, LogosPreferenceFragment.newInstance(settingsArgs))
         .commit();
   }

   @Override
   protected boolean canListenForAvailablePresentationsOnResume() {
      return false;
   }
}
