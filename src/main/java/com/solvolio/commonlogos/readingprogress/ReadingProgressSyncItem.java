/*
 * Sync payload for the reading progress of one resource version: resource id, version and the
 * range DTO list, identified by the id from joinSyncId. Equivalence compares those three fields,
 * and cloning copies the list while sharing its DTO objects.
 */
package com.solvolio.commonlogos.readingprogress;

import com.google.common.base.Objects;
import com.google.common.collect.Lists;
import com.solvolio.data.infrastructure.json.JsonUtility;
import com.solvolio.data.sync.SyncItem;

import java.util.List;

public final class ReadingProgressSyncItem extends SyncItem
{
  public final static String SERVICE_NAME = "ReadingProgress";

  private String m_resource;
  private String m_version;
  private List<ReadingProgressNormalizedRangeDto> m_ranges;

  public static String joinSyncId(final String resourceId, final String resourceVersion)
  {
    // E.g. "R1" and "2" give "R1/2"; a null version becomes the text "null".
    return resourceId + "/" + resourceVersion;
  }

  public String getResource()
  {
    return m_resource;
  }

  public void setResource(String resource)
  {
    m_resource = resource;
  }

  public String getVersion()
  {
    return m_version;
  }

  public void setVersion(String version)
  {
    m_version = version;
  }

  public List<ReadingProgressNormalizedRangeDto> getRanges()
  {
    return m_ranges;
  }

  public void setRanges(List<ReadingProgressNormalizedRangeDto> ranges)
  {
    m_ranges = ranges;
  }

  @Override
  public String toString()
  {
    return JsonUtility.toJson(this);
  }

  /**
   * Adds no item-specific checks.
   */
  @Override
  protected void validateCore() throws IllegalArgumentException
  {
  }

  @Override
  protected boolean isEquivalentToCore(SyncItem otherItem)
  {
    if (!(otherItem instanceof ReadingProgressSyncItem))
      return false;

    ReadingProgressSyncItem otherReadingProgressItem = (ReadingProgressSyncItem)otherItem;
    return Objects.equal(otherReadingProgressItem.m_resource, m_resource) &&
        Objects.equal(otherReadingProgressItem.m_version, m_version) &&
        Objects.equal(otherReadingProgressItem.m_ranges, m_ranges);
  }

  @Override
  protected SyncItem cloneCore()
  {
    ReadingProgressSyncItem clone = new ReadingProgressSyncItem();
    // Interning dereferences both strings, so cloning an item without a resource or version
    // throws, and the loop below needs non-null ranges.
    clone.m_resource = m_resource.intern();
    clone.m_version = m_version.intern();

    List<ReadingProgressNormalizedRangeDto> clonedRangeList = Lists.newArrayList();
    for (ReadingProgressNormalizedRangeDto readingProgressNormalizedRangeDto : m_ranges)
    {
      clonedRangeList.add(readingProgressNormalizedRangeDto);
    }

    clone.m_ranges = clonedRangeList;

    return clone;
  }
}
