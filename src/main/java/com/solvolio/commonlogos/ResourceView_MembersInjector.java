/*
 * Fills two fields of a ResourceView. injectMembers creates a new ClientOwnedObjectManager through
 * its factory and fetches the default settings model from the view's application context, then
 * assigns each through the static setters. Those setters can also be called directly to assign
 * chosen instances.
 */
package com.solvolio.commonlogos;

import com.solvolio.digitallibrary.visualmarkup.clientownedobject.ClientOwnedObjectManager;
import com.solvolio.digitallibrary.visualmarkup.clientownedobject.ClientOwnedObjectManager_Factory;

import dagger.MembersInjector;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ResourceView_MembersInjector implements MembersInjector<ResourceView> {
  @Override
  public void injectMembers(ResourceView instance) {
    injectClientOwnedObjectManager(instance, ClientOwnedObjectManager_Factory.newInstance());
    injectSettingsModel(instance, LogosServices.getDefaultSettingsModel(instance.getContext().getApplicationContext()));
  }

  public static void injectClientOwnedObjectManager(ResourceView instance,
      ClientOwnedObjectManager clientOwnedObjectManager) {
    instance.clientOwnedObjectManager = clientOwnedObjectManager;
  }

  public static void injectSettingsModel(ResourceView instance, SettingsModel settingsModel) {
    instance.settingsModel = settingsModel;
  }
}
