package com.solvolio.commonlogos;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;
import javax.annotation.processing.Generated;

@OriginatingElement(
    topLevelClass = ReadingPlanPreferenceActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
@Generated("dagger.hilt.android.processor.internal.androidentrypoint.InjectorEntryPointGenerator")
public interface ReadingPlanPreferenceActivity_GeneratedInjector {
  void injectReadingPlanPreferenceActivity(ReadingPlanPreferenceActivity readingPlanPreferenceActivity);
}
