/*
 * Builds ContentExportEngineImpl instances for dependency injection from a settings model, a
 * citation engine, a rich-text serializer and a mobile reader API. The constructor only stores the
 * four providers; get() resolves each at call time and passes them to the static newInstance,
 * which calls the constructor, so every get() returns a new engine.
 */
package com.solvolio.contentexport;

import com.solvolio.citation.CitationEngine;
import com.solvolio.commonlogos.SettingsModel;
import com.solvolio.data.xamarin.mobilereaderapi.client.MobileReaderApi;
import com.solvolio.richtext.RichTextSerializer;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ContentExportEngineImpl_Factory implements Factory<ContentExportEngineImpl> {
  private Provider<SettingsModel> settingsModelProvider;

  private Provider<CitationEngine> citationEngineProvider;

  private Provider<RichTextSerializer> richTextSerializerProvider;

  private Provider<MobileReaderApi> mobileReaderApiProvider;

  public ContentExportEngineImpl_Factory(Provider<SettingsModel> settingsModelProvider,
      Provider<CitationEngine> citationEngineProvider,
      Provider<RichTextSerializer> richTextSerializerProvider,
      Provider<MobileReaderApi> mobileReaderApiProvider) {
    this.settingsModelProvider = settingsModelProvider;
    this.citationEngineProvider = citationEngineProvider;
    this.richTextSerializerProvider = richTextSerializerProvider;
    this.mobileReaderApiProvider = mobileReaderApiProvider;
  }

  @Override
  public ContentExportEngineImpl get() {
    // Argument order must match newInstance and the engine constructor: settings, citation,
    // serializer, reader API.
    return newInstance(settingsModelProvider.get(), citationEngineProvider.get(), richTextSerializerProvider.get(), mobileReaderApiProvider.get());
  }

  public static ContentExportEngineImpl newInstance(SettingsModel settingsModel,
      CitationEngine citationEngine, RichTextSerializer richTextSerializer,
      MobileReaderApi mobileReaderApi) {
    // Callable directly when all four dependencies are already at hand.
    return new ContentExportEngineImpl(settingsModel, citationEngine, richTextSerializer, mobileReaderApi);
  }
}
