/*
 * Shows an initialization error message, themed from the saved reading color scheme, and ends the
 * app process as soon as the screen is paused.
 */
package com.solvolio.commonlogos;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.preference.PreferenceManager;

import com.solvolio.digitallibrary.ResourceDisplaySettings;

public class InitializationFailedActivity extends AppCompatActivity
{
   @Override
   protected void onCreate(Bundle savedInstanceState)
   {
      // The READ_THEME preference holds a ColorScheme constant name and defaults to NORMAL;
      // valueOf throws if the stored text names no constant. The theme is applied before
      // super.onCreate so the views built afterwards use it.
      ResourceDisplaySettings.ColorScheme colorScheme = ResourceDisplaySettings.ColorScheme.valueOf(PreferenceManager.getDefaultSharedPreferences(this)
         .getString(ResourceDisplaySettings.DigitalLibrarySettings.READ_THEME.name(), ResourceDisplaySettings.ColorScheme.NORMAL.name()));
      ReaderSuiteApp app = (ReaderSuiteApp)getApplication();
      setTheme(app.getThemeId(colorScheme));

      super.onCreate(savedInstanceState);

      setContentView(R.layout.initialization_failed);

      Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
      setSupportActionBar(toolbar);

      Intent intent = getIntent();
      Bundle extras = intent.getExtras();
      // Extras must be present; getInt returns 0 when "error" is missing, and setText(int) treats
      // the value as a string resource id.
      int errorKey = extras.getInt("error");

      TextView textView = (TextView) findViewById(R.id.message);
      textView.setText(errorKey);
   }

   @Override
   protected void onPause()
   {
      super.onPause();
      // Leaving this screen by any route kills the whole process, so the app starts from scratch
      // next time.
      android.os.Process.killProcess(android.os.Process.myPid());
   }
}
