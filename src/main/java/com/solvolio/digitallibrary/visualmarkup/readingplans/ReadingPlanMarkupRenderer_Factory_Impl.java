/*
 * Adapts ReadingPlanMarkupRenderer_Factory to the ReadingPlanMarkupRenderer.Factory interface, so
 * callers create renderers by passing only the per-reading values.
 */
package com.solvolio.digitallibrary.visualmarkup.readingplans;

import com.lansavio.readingplanmarkers.ReadingPlanMarkerKind;
import com.solvolio.data.xamarin.readingplansapi.models.ReadingDto;
import com.solvolio.data.xamarin.readingplansapi.models.ReadingPlanDto;
import com.solvolio.data.xamarin.readingplansapi.models.ReadingSessionDto;
import com.solvolio.digitallibrary.IOpenResourceHelper;

public final class ReadingPlanMarkupRenderer_Factory_Impl implements ReadingPlanMarkupRenderer.Factory {
  private ReadingPlanMarkupRenderer_Factory delegateFactory;

  @Override
  public ReadingPlanMarkupRenderer create(ReadingSessionDto readingSessionDto,
      ReadingDto readingDto, ReadingPlanMarkerKind readingKind, ReadingPlanDto readingPlanDto,
      IOpenResourceHelper openResourceHelper) {
    // The five arguments are forwarded in the same order to the delegate's get, which adds the
    // injected services.
    return delegateFactory.get(readingSessionDto, readingDto, readingKind, readingPlanDto, openResourceHelper);
  }
}
