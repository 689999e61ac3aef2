/*
 * Dagger factory for DataItemConverter with no dependencies; each get() call builds a new
 * converter.
 */
package com.solvolio.commonlogos.guides.textcomparison3.presenter;

import dagger.internal.Factory;

public final class DataItemConverter_Factory implements Factory<DataItemConverter> {
  @Override
  public DataItemConverter get() {
    return newInstance();
  }

  public static DataItemConverter newInstance() {
    return new DataItemConverter();
  }
}
