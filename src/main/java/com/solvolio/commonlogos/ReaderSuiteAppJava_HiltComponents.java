/*
 * Declares the set of Hilt component types for the app as abstract nested classes, one per scope:
 * singleton, activity-retained, activity, view model, fragment, view, view-with-fragment and
 * service. Each class ties the injector interfaces of specific screens to its scope and exposes
 * the entry points Hilt's managers use to build child components and view model factories.
 * Singleton builds activity-retained components, activity-retained builds activity components, and
 * activity builds fragment and view model components, so lookups follow that chain from the
 * application down.
 */
package com.solvolio.commonlogos;

import androidx.lifecycle.ViewModel;

import com.solvolio.commonlogos.app.ReaderSuiteMainActivity_GeneratedInjector;
import com.solvolio.commonlogos.prayers.view.NewPrayerDialog_GeneratedInjector;
import com.solvolio.commonlogos.prayers.view.NewPrayerListDialog_GeneratedInjector;
import com.solvolio.commonlogos.prayers.view.PrayerFragment_GeneratedInjector;
import com.solvolio.commonlogos.prayers.view.PrayerListFragment_GeneratedInjector;
import com.solvolio.commonlogos.prayers.view.PrayerListsFragment_GeneratedInjector;
import com.solvolio.commonlogos.search.SearchFragment_GeneratedInjector;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponent;

import java.util.Map;
import java.util.Set;

import javax.inject.Provider;

/**
 * A utility class to help refer to types in Hilt generated components.
 */
public final class ReaderSuiteAppJava_HiltComponents {
  /**
   * Private so the class is never instantiated; it only groups the nested component types.
   */
  private ReaderSuiteAppJava_HiltComponents() {
  }

  /**
   * Adds no injectors or entry points beyond the marker interface, so nothing here is injected at
   * this scope.
   */
  public abstract static class ViewWithFragmentC implements GeneratedComponent {
  }

  /**
   * Implementing each dialog's and fragment's injector interface lets this one fragment-scoped
   * component inject all six of those screens, the prayer dialogs and fragments and the search
   * fragment.
   */
  public abstract static class FragmentC implements NewPrayerDialog_GeneratedInjector,
      NewPrayerListDialog_GeneratedInjector,
      PrayerFragment_GeneratedInjector,
      PrayerListFragment_GeneratedInjector,
      PrayerListsFragment_GeneratedInjector,
      SearchFragment_GeneratedInjector,
      FragmentComponent,
      DefaultViewModelFactories.FragmentEntryPoint,
      GeneratedComponent {
    /**
     * Supplies the factory Hilt uses to build the default view model factory for a fragment.
     */
    @Override
    public abstract DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory();
  }

  public abstract static class ViewC implements GeneratedComponent {
  }

  /**
   * View-model-scoped component; its string-keyed map of providers is how the Hilt view model
   * factory creates a requested view model.
   */
  public abstract static class ViewModelC implements ViewModelComponent,
      HiltViewModelFactory.ViewModelFactoriesEntryPoint,
      GeneratedComponent {
    @Override
    public abstract Map<String, Provider<ViewModel>> getHiltViewModelMap();
  }

  /**
   * Activity-scoped component that injects the main activity and also builds fragment components
   * for that activity.
   */
  public abstract static class ActivityC implements ReaderSuiteMainActivity_GeneratedInjector,
      ActivityComponent,
      DefaultViewModelFactories.ActivityEntryPoint,
      FragmentComponentManager.FragmentComponentBuilderEntryPoint,
      GeneratedComponent {
    @Override
    public abstract DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory();

    /**
     * Gives access to the builder for view model components created under this activity.
     */
    public abstract ViewModelComponentBuilder getViewModelComponentBuilder();

    /**
     * Keys of the view models this activity can obtain through Hilt.
     */
    public abstract Set<String> getViewModelKeys();
  }

  /**
   * Survives activity recreation and is the component from which activity components are built.
   */
  public abstract static class ActivityRetainedC implements ActivityRetainedComponent,
      ActivityComponentManager.ActivityComponentBuilderEntryPoint,
      ActivityRetainedComponentManager.ActivityRetainedLifecycleEntryPoint,
      GeneratedComponent {
    /**
     * Exposes the retained lifecycle so Hilt can track when the retained scope ends.
     */
    @Override
    public abstract ActivityRetainedLifecycle getActivityRetainedLifecycle();
  }

  /**
   * Service scope with no injected services, so it only carries the marker interface.
   */
  public abstract static class ServiceC implements GeneratedComponent {
  }

  /**
   * Root component: injects the application class and builds activity-retained components.
   */
  public abstract static class SingletonC implements ReaderSuiteAppJava_GeneratedInjector,
      ActivityRetainedComponentManager.ActivityRetainedComponentBuilderEntryPoint,
      GeneratedComponent {
  }
}
