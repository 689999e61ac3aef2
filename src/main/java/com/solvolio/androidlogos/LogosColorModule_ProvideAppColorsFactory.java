/*
 * Supplies the themed app colors by forwarding both get() and the static provideAppColors() to the
 * LogosColorModule singleton. Dagger's checkNotNullFromProvides throws if the module returns null.
 */
package com.solvolio.androidlogos;

import com.solvolio.commonlogos.ui.compose.Colors;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class LogosColorModule_ProvideAppColorsFactory implements Factory<Colors.ThemedAppColors> {
  @Override
  public Colors.ThemedAppColors get() {
    return provideAppColors();
  }

  public static Colors.ThemedAppColors provideAppColors() {
    // Each call asks the module again; nothing here caches the colors.
    return Preconditions.checkNotNullFromProvides(LogosColorModule.INSTANCE.provideAppColors());
  }
}
