/*
 * Holds one resource's reading progress: completed spans as integer offsets on a 0 to 1,000,000
 * scale in an IndexedRangeSet, the same spans as 0 to 1 fractions, and a last-read date.
 * setCompletedRanges must run before addProgressRange or getRangeJsonString, because the range set
 * stays null until then.
 */
package com.solvolio.commonlogos.readingprogress;

import com.google.common.collect.Lists;
import com.google.common.collect.Range;
import com.solvolio.core.utility.collections.IndexedRangeSet;
import com.solvolio.data.infrastructure.json.JsonUtility;
import com.squareup.moshi.Types;

import java.lang.reflect.Type;
import java.util.Date;
import java.util.List;

public final class ReadingProgress
{
  private static final Type RANGE_LIST_TYPE = Types.newParameterizedType(List.class, ReadingProgressNormalizedRangeDto.class);

  private final String m_resourceId;
  private Date m_lastReadDate;

  private IndexedRangeSet m_completedRanges;
  /**
   * Rebuilt only by setCompletedRanges, so ranges added later through addProgressRange do not show
   * up here until a set is assigned again.
   */
  private List<Range<Float>> m_percentageRanges;

  public ReadingProgress(final String resourceId)
  {
    m_resourceId = resourceId;
  }

  public String getResourceId()
  {
    return m_resourceId;
  }

  public Date getLastReadDate()
  {
    return m_lastReadDate;
  }

  public void setLastReadDate(Date lastReadDate)
  {
    m_lastReadDate = lastReadDate;
  }

  public boolean addProgressRange(Range<Integer> range)
  {
    return m_completedRanges.add(range);
  }

  public IndexedRangeSet getCompletedRanges()
  {
    return m_completedRanges;
  }

  public void setCompletedRanges(IndexedRangeSet completedRanges)
  {
    m_completedRanges = completedRanges;
    m_percentageRanges = Lists.newArrayList();
    for (Range<Integer> range : completedRanges.getRanges())
    {
      m_percentageRanges.add(ReadingProgressPercentRange.createPercentageRange(range));
    }
  }

  public List<Range<Float>> getPercentageRanges()
  {
    return m_percentageRanges;
  }

  public String getRangeJsonString()
  {
    List<ReadingProgressNormalizedRangeDto> ranges = Lists.newArrayList();
    for (Range<Integer> range : m_completedRanges.getRanges())
    {
      // Empty ranges are left out of the JSON. Each kept range goes through a divide-then-multiply
      // round trip, e.g. [250000..500000] becomes 0.25 and 0.5 and is written back as 250000 and
      // 500000.
      if (!range.isEmpty())
        ranges.add(new ReadingProgressPercentRange(range).toRangeDto());
    }
    return JsonUtility.getMoshi().adapter(RANGE_LIST_TYPE).toJson(ranges);
  }
}
