/*
 * Handles assisted construction of ReadingPlanMarkupRenderer. get takes five per-call values
 * (session, reading, marker kind, plan and open-resource helper) and adds five services read from
 * providers (Moshi, settings model, web view client, reading plans repository and IO dispatcher).
 * It does not implement Factory, because callers must supply the per-call values;
 * ReadingPlanMarkupRenderer_Factory_Impl exposes it through ReadingPlanMarkupRenderer.Factory.
 */
package com.solvolio.digitallibrary.visualmarkup.readingplans;

import com.lansavio.readingplanmarkers.ReadingPlanMarkerKind;
import com.solvolio.commonlogos.SettingsModel;
import com.solvolio.data.readingplans.ReadingPlansRepository;
import com.solvolio.data.xamarin.readingplansapi.models.ReadingDto;
import com.solvolio.data.xamarin.readingplansapi.models.ReadingPlanDto;
import com.solvolio.data.xamarin.readingplansapi.models.ReadingSessionDto;
import com.solvolio.digitallibrary.IOpenResourceHelper;
import com.squareup.moshi.Moshi;

import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class ReadingPlanMarkupRenderer_Factory {
  private Provider<Moshi> moshiProvider;

  private Provider<SettingsModel> settingsModelProvider;

  private Provider<ReadingPlanWebViewClient> webViewClientProvider;

  private Provider<ReadingPlansRepository> readingPlansRepositoryProvider;

  private Provider<CoroutineDispatcher> ioDispatcherProvider;

  public ReadingPlanMarkupRenderer get(ReadingSessionDto readingSessionDto,
      ReadingDto readingDto, ReadingPlanMarkerKind readingKind, ReadingPlanDto readingPlanDto,
      IOpenResourceHelper openResourceHelper) {
    // Every provider is read on each call, so two renderers share a service only when its provider
    // returns the same instance.
    return newInstance(readingSessionDto, readingDto, readingKind, readingPlanDto, openResourceHelper, moshiProvider.get(), settingsModelProvider.get(), webViewClientProvider.get(), readingPlansRepositoryProvider.get(), ioDispatcherProvider.get());
  }

  public static ReadingPlanMarkupRenderer newInstance(ReadingSessionDto readingSessionDto,
      ReadingDto readingDto, ReadingPlanMarkerKind readingKind, ReadingPlanDto readingPlanDto,
      IOpenResourceHelper openResourceHelper, Moshi moshi, SettingsModel settingsModel,
      ReadingPlanWebViewClient webViewClient, ReadingPlansRepository readingPlansRepository,
      CoroutineDispatcher ioDispatcher) {
    // The argument order follows the renderer constructor, with the five per-call values first and
    // the five services after them.
    return new ReadingPlanMarkupRenderer(readingSessionDto, readingDto, readingKind, readingPlanDto, openResourceHelper, moshi, settingsModel, webViewClient, readingPlansRepository, ioDispatcher);
  }
}
