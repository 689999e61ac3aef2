/*
 * Produces a WorksheetSectionManager from a search command factory, a library catalog and a tool
 * info mapper. get() pulls one value from each of the three providers, in constructor argument
 * order, and forwards them to newInstance. newInstance can also be called directly with values
 * built elsewhere.
 */
package com.solvolio.workspace;

import com.solvolio.digitallibrary.ILibraryCatalog;
import com.solvolio.digitallibrary.ToolInfoMapper;
import com.solvolio.utility.navigation.ISearchAppCommandFactory;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class WorksheetSectionManager_Factory implements Factory<WorksheetSectionManager> {
  private Provider<ISearchAppCommandFactory> searchAppCommandFactoryProvider;

  private Provider<ILibraryCatalog> libraryCatalogProvider;

  private Provider<ToolInfoMapper> toolInfoMapperProvider;

  @Override
  public WorksheetSectionManager get() {
    return newInstance(searchAppCommandFactoryProvider.get(), libraryCatalogProvider.get(), toolInfoMapperProvider.get());
  }

  public static WorksheetSectionManager newInstance(
      ISearchAppCommandFactory searchAppCommandFactory, ILibraryCatalog libraryCatalog,
      ToolInfoMapper toolInfoMapper) {
    return new WorksheetSectionManager(searchAppCommandFactory, libraryCatalog, toolInfoMapper);
  }
}
