/*
 * Plain mutable holder for the values a LogosResUri is built from, filled by its parser or
 * directly by callers.
 */
package com.solvolio.digitallibrary;

import com.solvolio.datatypes.IDataTypeReference;

public final class LogosResUriData {
  public String resourceId;
  public String headword;
  public IDataTypeReference reference;
  public String article;
  public String position;
  public IDataTypeReference overrideReference;
  public Integer offset;
  public Integer length;
}
