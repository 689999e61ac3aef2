/*
 * Base activity that applies a light, low-light or sepia theme from the reading settings before
 * its views are built, and recreates itself when the scheme or a reading font changes. A subclass
 * either calls onCreateCustomTheme with its own three theme ids before onCreate, or lets onCreate
 * apply the app's theme for the current scheme; m_hasSetTheme tells which path ran. A settings
 * listener records the new scheme and any font change. onStart compares these with the scheme the
 * activity was built with. The listener is added at creation and removed in onDestroy.
 */
package com.solvolio.commonlogos;

import android.content.Context;
import android.os.Bundle;

import com.solvolio.core.utility.ApplicationUtility;
import com.solvolio.digitallibrary.ResourceDisplaySettings;
import com.solvolio.digitallibrary.ResourceDisplaySettings.ColorScheme;
import com.solvolio.digitallibrary.ResourceDisplaySettings.DigitalLibrarySettings;
import com.solvolio.digitallibrary.ResourceDisplaySettings.OnDigitalLibrarySettingChanged;
import com.solvolio.digitallibrary.visualmarkup.VisualMarkupPalette;
import com.solvolio.utility.android.ActivityBase;

import java.util.EnumSet;

public abstract class ThemedActivityBase extends ActivityBase
{
	/**
	 * The set of digital library setting keys that changes to which will result in a required
	 * re-creation of this activity
	 */
	private static final EnumSet<ResourceDisplaySettings.DigitalLibrarySettings> FONT_SETTING_REQUIRES_RECREATE =
			EnumSet.of(
					ResourceDisplaySettings.DigitalLibrarySettings.DEFAULT_READING_FONT,
					ResourceDisplaySettings.DigitalLibrarySettings.GREEK_READING_FONT,
					ResourceDisplaySettings.DigitalLibrarySettings.HEBREW_READING_FONT);

	private DefaultSettingsModel m_settingsModel;
	private ColorScheme m_lastCreatedTheme;
	private ColorScheme m_configuredTheme;
	private boolean m_fontChanged;
	/**
	 * Set by any setTheme call, so onCreate won't replace a theme a subclass has already applied.
	 */
	private boolean m_hasSetTheme;

	private final OnDigitalLibrarySettingChanged m_settingsChangedListener =
			new OnDigitalLibrarySettingChanged()
			{
				@Override
				public void settingChanged(DigitalLibrarySettings setting)
				{
					// Only records the new scheme; the activity is recreated at its next onStart,
					// not here.
					if (setting == DigitalLibrarySettings.READ_THEME)
					{
						m_configuredTheme = m_settingsModel.getColorScheme();
						VisualMarkupPalette.resetStyles();
					}
					else if (FONT_SETTING_REQUIRES_RECREATE.contains(setting))
					{
						m_fontChanged = true;
					}
				}
			};

	@Override
	public void setTheme(int resid)
	{
		super.setTheme(resid);
		m_hasSetTheme = true;
	}

	/**
	 * Must be called before onCreate, so that onCreate skips its default theme and does not add
	 * the listener a second time.
	 */
	protected void onCreateCustomTheme(Bundle savedInstanceState, int default_theme, int lowlight_theme, int sepia_theme)
	{
		CommonLogosServices.getEnvironmentSetupManager().ensureSetup();
		initLogosServices(this.getApplicationContext());
		
		m_settingsModel.updateSystemDark(this.getApplicationContext());
		m_configuredTheme = m_settingsModel.getColorScheme();
		m_lastCreatedTheme = m_configuredTheme;
		// LOW_LIGHT and SEPIA have their own ids; every other scheme uses default_theme.
		switch (m_configuredTheme)
		{
			case LOW_LIGHT:
				setTheme(lowlight_theme);
				break;
			case SEPIA:
				setTheme(sepia_theme);
				break;
			default:
				setTheme(default_theme);
				break;
		}

		m_settingsModel.addOnSettingChanged(m_settingsChangedListener);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		CommonLogosServices.getEnvironmentSetupManager().ensureSetup();
		initLogosServices(this.getApplicationContext());

		if (!m_hasSetTheme)
		{
			setColorScheme();
			m_settingsModel.addOnSettingChanged(m_settingsChangedListener);
		}

		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onStart()
	{
		super.onStart();

		// ColorScheme is an enum, so comparing references is enough to detect a scheme change made
		// while the activity was stopped.
		if (m_lastCreatedTheme != m_configuredTheme || m_fontChanged)
		{
			recreateActivity();
		}

		// Cleared so that one font change triggers only one recreate.
		m_fontChanged = false;
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// Removed so the settings model stops calling into a destroyed activity.
		m_settingsModel.removeOnSettingChanged(m_settingsChangedListener);
	}

	private void initLogosServices(Context applicationContext)
	{
		m_settingsModel = LogosServices.getDefaultSettingsModel(applicationContext);
	}

	private void setColorScheme()
	{
		m_configuredTheme = m_settingsModel.getColorScheme();
		m_lastCreatedTheme = m_configuredTheme;
		// The cast throws ClassCastException unless the application context is a ReaderSuiteApp.
		ReaderSuiteApp app = (ReaderSuiteApp)ApplicationUtility.getApplicationContext();
		setTheme(app.getThemeId(m_lastCreatedTheme));
	}
}
