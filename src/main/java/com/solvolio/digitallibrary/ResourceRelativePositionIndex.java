package com.solvolio.digitallibrary;

import com.solvolio.utility.asyncwork.WorkState;

/**
 * I represent an index into a resource which maps relative positions (from 0.0f through 1.0f) to
 * {@link ResourcePosition}s.
 */
public abstract class ResourceRelativePositionIndex {
  /**
   * Returns a {@link ResourcePosition} at the given relative location.
   *
   * @param relativePosition a float between 0.0f and 1.0f representing a relative offset into the
   *     resource.
   * @param workState The {@link WorkState} representing the work to be performed to navigate to the
   *     given position.
   * @return the resource position
   */
  public abstract ResourcePosition getPosition(float relativePosition, WorkState workState);
}
