/*
 * Carries one asynchronous reading-progress lookup: resource id, optional version, callback and a
 * fresh work state whose cancellation stops the answer. A null or empty version asks for the
 * ranges of every version of the resource merged together.
 */
package com.solvolio.commonlogos.readingprogress;

import com.solvolio.utility.asyncwork.StandardWorkState;
import com.solvolio.utility.asyncwork.WorkState;

import java.util.function.Consumer;

/**
 * Request passed to {@link ReadingProgressManager#requestReadingProgress}.
 */
public final class ReadingProgressRequest
{
  private final String m_resourceId;
  private final String m_resourceVersion;
  /**
   * Left null when the caller only needs loading, as markSegmentCompleted does.
   */
  private final Consumer<ReadingProgress> m_callback;

  private final WorkState m_workstate;

  public ReadingProgressRequest(final String resourceId, final String resourceVersion, final Consumer<ReadingProgress> callback)
  {
    m_resourceId = resourceId;
    m_resourceVersion = resourceVersion;
    m_callback = callback;
    m_workstate = new StandardWorkState();
  }

  public String getResourceId()
  {
    return m_resourceId;
  }

  public String getResourceVersion()
  {
    return m_resourceVersion;
  }

  public Consumer<ReadingProgress> getCallback()
  {
    return m_callback;
  }

  public WorkState getWorkstate()
  {
    return m_workstate;
  }
}
