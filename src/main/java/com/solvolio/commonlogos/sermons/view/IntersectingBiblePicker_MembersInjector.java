package com.solvolio.commonlogos.sermons.view;

import com.solvolio.datatypes.IDataTypeManager;
import com.solvolio.digitallibrary.ILibraryCatalog;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;

import javax.annotation.processing.Generated;

@QualifierMetadata
@DaggerGenerated
@Generated(
  value = "dagger.internal.codegen.ComponentProcessor",
  comments = "https://dagger.dev"
)
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class IntersectingBiblePicker_MembersInjector implements MembersInjector<IntersectingBiblePicker> {
  private final Provider<ILibraryCatalog> libraryCatalogProvider;

  private final Provider<IDataTypeManager> dataTypeManagerProvider;

  public IntersectingBiblePicker_MembersInjector(Provider<ILibraryCatalog> libraryCatalogProvider,
      Provider<IDataTypeManager> dataTypeManagerProvider) {
    this.libraryCatalogProvider = libraryCatalogProvider;
    this.dataTypeManagerProvider = dataTypeManagerProvider;
  }

  public static MembersInjector<IntersectingBiblePicker> create(
      Provider<ILibraryCatalog> libraryCatalogProvider,
      Provider<IDataTypeManager> dataTypeManagerProvider) {
    return new IntersectingBiblePicker_MembersInjector(libraryCatalogProvider, dataTypeManagerProvider);
  }

  @Override
  public void injectMembers(IntersectingBiblePicker instance) {
    injectLibraryCatalog(instance, libraryCatalogProvider.get());
    injectDataTypeManager(instance, dataTypeManagerProvider.get());
  }

  @InjectedFieldSignature("com.solvolio.commonlogos.sermons.view.IntersectingBiblePicker.libraryCatalog")
  public static void injectLibraryCatalog(IntersectingBiblePicker instance,
      ILibraryCatalog libraryCatalog) {
    instance.libraryCatalog = libraryCatalog;
  }

  @InjectedFieldSignature("com.solvolio.commonlogos.sermons.view.IntersectingBiblePicker.dataTypeManager")
  public static void injectDataTypeManager(IntersectingBiblePicker instance,
      IDataTypeManager dataTypeManager) {
    instance.dataTypeManager = dataTypeManager;
  }
}
