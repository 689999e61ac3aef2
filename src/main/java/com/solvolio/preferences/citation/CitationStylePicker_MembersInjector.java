/*
 * Fills CitationStylePicker's four injected fields: the settings model, the preferences manager,
 * the display and the screen navigator. The constructor keeps one provider per field. On every
 * call, injectMembers asks each provider for a value and passes it to a matching static setter,
 * which assigns the field directly. The setters are public and static, so each field can also be
 * set on its own. The fields must be visible within the package for these direct assignments to
 * compile.
 */
package com.solvolio.preferences.citation;

import com.solvolio.commonlogos.SettingsModel;
import com.solvolio.digitallibrary.IPreferencesManager;
import com.solvolio.utility.android.display.Display;
import com.solvolio.utility.navigation.ScreenNavigator;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class CitationStylePicker_MembersInjector implements MembersInjector<CitationStylePicker> {
  private final Provider<SettingsModel> settingsModelProvider;

  private final Provider<IPreferencesManager> preferencesManagerProvider;

  private final Provider<Display> displayProvider;

  private final Provider<ScreenNavigator> screenNavigatorProvider;

  // The providers are only stored here, so no dependency is created until injectMembers runs.
  public CitationStylePicker_MembersInjector(Provider<SettingsModel> settingsModelProvider,
      Provider<IPreferencesManager> preferencesManagerProvider, Provider<Display> displayProvider,
      Provider<ScreenNavigator> screenNavigatorProvider) {
    this.settingsModelProvider = settingsModelProvider;
    this.preferencesManagerProvider = preferencesManagerProvider;
    this.displayProvider = displayProvider;
    this.screenNavigatorProvider = screenNavigatorProvider;
  }

  @Override
  public void injectMembers(CitationStylePicker instance) {
    // The fields are set in declaration order with one get() each; if a provider throws, injection
    // stops and the later fields stay unset.
    injectSettingsModel(instance, settingsModelProvider.get());
    injectPreferencesManager(instance, preferencesManagerProvider.get());
    injectDisplay(instance, displayProvider.get());
    injectScreenNavigator(instance, screenNavigatorProvider.get());
  }

  @InjectedFieldSignature("com.solvolio.preferences.citation.CitationStylePicker.settingsModel")
  public static void injectSettingsModel(CitationStylePicker instance, SettingsModel settingsModel) {
    instance.settingsModel = settingsModel;
  }

  @InjectedFieldSignature("com.solvolio.preferences.citation.CitationStylePicker.preferencesManager")
  public static void injectPreferencesManager(CitationStylePicker instance,
      IPreferencesManager preferencesManager) {
    instance.preferencesManager = preferencesManager;
  }

  @InjectedFieldSignature("com.solvolio.preferences.citation.CitationStylePicker.display")
  public static void injectDisplay(CitationStylePicker instance, Display display) {
    instance.display = display;
  }

  @InjectedFieldSignature("com.solvolio.preferences.citation.CitationStylePicker.screenNavigator")
  public static void injectScreenNavigator(CitationStylePicker instance,
      ScreenNavigator screenNavigator) {
    instance.screenNavigator = screenNavigator;
  }
}
