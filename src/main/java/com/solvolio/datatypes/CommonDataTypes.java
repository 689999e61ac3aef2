package com.solvolio.datatypes;

import com.solvolio.commonlogos.LogosServices;
import com.solvolio.core.utility.ApplicationUtility;

/**
 * Process-wide singleton with typed getters. Every lookup goes to the data type manager at call
 * time, so nothing is cached here.
 */
public final class CommonDataTypes
{
  public static CommonDataTypes getInstance()
  {
    return s_instance;
  }

  /**
   * Gets the Bible IDataType.
   *
   * @return The Bible IDataType associated with the active data type manager.
   */
  public IBibleDataType getBibleDataType() {
    // The cast throws ClassCastException if the manager maps the alias to some other type. A null
    // result passes through unchanged.
    return (IBibleDataType) getDataType("bible");
  }

  /**
   * Gets the IDayOfYearDataType data type.
   *
   * @return The IDayOfYearDataType associated with the active data type manager.
   */
  public IDayOfYearDataType getDayOfYearDataType()
  {
    return (IDayOfYearDataType)getDataType("dayofyear");
  }

  /**
   * Gets the IPageDataType data type.
   *
   * @return The IPageDataType associated with the active data type manager.
   */
  public IPageDataType getPageDataType()
  {
    return (IPageDataType)getDataType("page");
  }

  private IDataType getDataType(String alias) {
    return
        LogosServices.getDataTypeManager(ApplicationUtility.getApplicationContext())
            .getDataType(alias);
  }

  /**
   * Created when the class loads, so getInstance never returns null.
   */
  private static CommonDataTypes s_instance = new CommonDataTypes();
}
