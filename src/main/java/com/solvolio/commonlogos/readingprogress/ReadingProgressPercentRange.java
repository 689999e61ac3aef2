/*
 * Converts completed-reading ranges between integer offsets on a 0 to 1,000,000 scale and float
 * fractions of 0 to 1, and checks that an offset range fits that scale.
 */
package com.solvolio.commonlogos.readingprogress;

import com.google.common.collect.Range;

/**
 * Class that holds a percentage range, and provides methods for converting to and from a [0,1M] range.
 */
public final class ReadingProgressPercentRange
{
  private final static float MAX_PROGRESS_VALUE = 1000000f;
  private final float m_start;
  private final float m_end;

  public ReadingProgressPercentRange(Range<Integer> normalizedOffsetRange)
  {
    m_start = normalizedOffsetRange.lowerEndpoint() / MAX_PROGRESS_VALUE;
    m_end = normalizedOffsetRange.upperEndpoint() / MAX_PROGRESS_VALUE;
  }

  ReadingProgressNormalizedRangeDto toRangeDto()
  {
    ReadingProgressNormalizedRangeDto readingProgressNormalizedRangeDto = new ReadingProgressNormalizedRangeDto();
    readingProgressNormalizedRangeDto.startNormalizedOffset = getProgressValueFromProgressPercent(m_start);
    readingProgressNormalizedRangeDto.endNormalizedOffset = getProgressValueFromProgressPercent(m_end);

    return readingProgressNormalizedRangeDto;
  }

  public static Range<Float> createPercentageRange(Range<Integer> normalizedOffsetRange)
  {
    // E.g. [250000..750000] becomes the closed range [0.25, 0.75].
    return Range.closed(normalizedOffsetRange.lowerEndpoint() / MAX_PROGRESS_VALUE, normalizedOffsetRange.upperEndpoint() / MAX_PROGRESS_VALUE);
  }

  public static boolean isValidRange(Range<Integer> normalizedOffsetRange)
  {
    int upperEndpoint = normalizedOffsetRange.upperEndpoint();
    int lowerEndpoint = normalizedOffsetRange.lowerEndpoint();
    // E.g. [0..1000000] and [999999..1000000] pass, while [1000000..1000000] and [500..500] fail;
    // the lower bound is not checked against zero.
    return upperEndpoint <= MAX_PROGRESS_VALUE && lowerEndpoint < MAX_PROGRESS_VALUE && upperEndpoint != lowerEndpoint;
  }

  public static int getProgressValueFromProgressPercent(float percent)
  {
    // The cast truncates toward zero, e.g. 0.5f gives 500000.
    return (int)(percent * MAX_PROGRESS_VALUE);
  }
}
