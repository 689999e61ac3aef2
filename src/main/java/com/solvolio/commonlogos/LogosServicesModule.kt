/*
 * Supplies service interfaces, mostly by delegating to LogosServices getters that take a Context.
 * The data type utility and the JNI library need no Context. The development tools and the
 * settings model are bound by returning the given implementation unchanged.
 */
package com.solvolio.commonlogos

import android.content.Context
import com.solvolio.commonlogos.documents.DocumentManagerBase
import com.solvolio.commonlogos.history.IHistoryManager
import com.solvolio.commonlogos.reading.IHistoryItemLoaderManager
import com.solvolio.datatypes.DataTypeUtility
import com.solvolio.datatypes.IDataTypeManager
import com.solvolio.datatypes.IDataTypeUtility
import com.solvolio.digitallibrary.ILogosCoreJniLibrary
import com.solvolio.digitallibrary.IOpenResourceHelper
import com.solvolio.digitallibrary.LogosCoreJniLibrary

@Suppress("unused")
class LogosServicesModule {
  fun provideDataTypeManager(context: Context): IDataTypeManager {
    return LogosServices.getDataTypeManager(context)
  }

  /**
   * Builds a new DataTypeUtility on each call instead of reusing one.
   */
  fun provideDataTypeUtility(): IDataTypeUtility {
    return DataTypeUtility()
  }

  fun provideHistoryManager(context: Context): IHistoryManager {
    return LogosServices.getHistoryManager(context)
  }

  fun provideReadingPanelHistoryItemLoaderManager(context: Context): IHistoryItemLoaderManager {
    return LogosServices.getHistoryItemLoader(context)
  }

  fun provideLogosCoreJniLibrary(): ILogosCoreJniLibrary {
    return LogosCoreJniLibrary.getInstance()
  }

  fun provideOpenResourceHelper(context: Context): IOpenResourceHelper {
    return LogosServices.getOpenResourceHelper(context)
  }

  fun provideDocumentManager(context: Context): DocumentManagerBase {
    return LogosServices.getDocumentManager(context)
  }

  /**
   * Returns its argument, so whoever supplies the DevelopmentToolsUtility instance decides which
   * one is used.
   */
  fun provideDevelopmentTools(impl: DevelopmentToolsUtility): DevelopmentTools {
    return impl
  }

  fun provideSettingsModel(settingsModel: DefaultSettingsModel): SettingsModel {
    return settingsModel
  }
}
