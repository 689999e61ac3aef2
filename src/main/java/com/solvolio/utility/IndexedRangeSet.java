package com.solvolio.utility;

import com.google.common.collect.BoundType;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Lists;
import com.google.common.collect.Range;

import java.util.List;

/**
 * Implements an indexed range set of int that facilitates large
 * indexed ranges of values with sparse storage
 * 
 * This index range set supports both efficient reduction on iterating
 * of values as well as quickly adding ranges
 */
public final class IndexedRangeSet
{
  //==============================================================================================
  // Fields

  private List<Range<Integer>> m_sortedClosedRangeList;

  //==============================================================================================
  // Constructor

  public IndexedRangeSet()
  {
    // AddRange is O(log(n)) [binary search] and O(n) [copy]
    // tagging large indexed ranges will require "many adds"
    // therefore we will cap the initial size at 100 and permit growth
    m_sortedClosedRangeList = Lists.newArrayListWithExpectedSize(100);
  }

  //==============================================================================================
  // Methods

  /**
   * Produce a string representation of this indexed range
   */
  @Override
  public String toString()
  {
    return "IndexedRangeSet{rangeList=" + m_sortedClosedRangeList + "}";
  }

  /**
   * Adds a range, merging it with any stored ranges it touches
   * @return false if the range was already enclosed by a stored range
   */
  public boolean add(Range<Integer> range)
  {
    // We are going to only support closed ranges (inclusive endpoints)
    // a precondition of this work is that the endpoints must be on integer boundaries

    if(range.lowerBoundType() == BoundType.OPEN
              || range.upperBoundType() == BoundType.OPEN)
    {
      // Open bounds are turned into closed ones, for example (2,5) becomes [3,4]. An open range
      // holding no integer, such as (3,4), gives closed(4,3), which Range.closed rejects.
      range = Range.closed(range.lowerBoundType() == BoundType.OPEN ?
              (range.lowerEndpoint() + 1) :
              range.lowerEndpoint(), range.upperBoundType() == BoundType.OPEN ?
              (range.upperEndpoint() - 1) :
              range.upperEndpoint());
    }

    // binary search to find the position in the list that we will add
    // our item

    // this is a special case
    if(m_sortedClosedRangeList.isEmpty())
    {
      // just add this item
      m_sortedClosedRangeList.add(range);
    }
    else
    {      
      // we use a binary search to locate the location of where this range
      // should go in the list of added ranges
      
      int minimumRangeState = 0;
      // The list stays sorted by lower endpoint and holds disjoint, non-adjacent ranges. The
      // binary search depends on this.
      int maximumRangeState = m_sortedClosedRangeList.size() - 1;
      int currentRangeIndex = 0;
      Range<Integer> currentValue = null;
      
      while(minimumRangeState <= maximumRangeState)
      {
        currentRangeIndex = (minimumRangeState + maximumRangeState) / 2;
        currentValue = m_sortedClosedRangeList.get(currentRangeIndex);
        
        // check for the fast path where the range is completely contained
        // within our current value
        if(currentValue.encloses(range))
        {
          // don't add this range, it's completely contained
          // within the existing range already
          return false;
        }
        
        // now check to see if the candidate range is connected to the 
        // current value 
        
        // check to see if this range is closed linkable with this value
        else if(this.testClosedLinkable(currentValue, range))
        {
          // we can merge currentRange and the new range togther
          m_sortedClosedRangeList.set(currentRangeIndex, currentValue.span(range));
          
          // now we check to see if either the left or right side of this range
          // is now connected to some other range and if so we can also
          // merge that connected range
          // this should keep our index sets minimal
          
          Range<Integer> newRangeValue = m_sortedClosedRangeList.get(currentRangeIndex);
          
          // The widened range may now reach its neighbours. Merging goes on while the next range
          // on each side still links.
          while (currentRangeIndex > 0)
          {
            Range<Integer> leftSideRange = m_sortedClosedRangeList.get(currentRangeIndex - 1);
            
            if (this.testClosedLinkable(leftSideRange, newRangeValue))
            {
              // this range is linking to the left, so merge it to this range
              m_sortedClosedRangeList.set(currentRangeIndex - 1, leftSideRange.span(newRangeValue));
              
              // delete the current item (which is now merged)
              m_sortedClosedRangeList.remove(currentRangeIndex);
              
              // move to the merged range on the left
              currentRangeIndex--;
              newRangeValue = m_sortedClosedRangeList.get(currentRangeIndex);
            }
            else
            {
              break;
            }
          }
          
          // After a left merge the index already points at the merged range, so this checks the
          // range right after it.
          while (currentRangeIndex < m_sortedClosedRangeList.size() - 1)
          {
            Range<Integer> rightSideRange = m_sortedClosedRangeList.get(currentRangeIndex + 1);
            
            if (this.testClosedLinkable(newRangeValue, rightSideRange))
            {
              // this range is linking to the right, so merge it to this range
              m_sortedClosedRangeList.set(currentRangeIndex, newRangeValue.span(rightSideRange));
              
              // delete the next item (which is now merged)
              m_sortedClosedRangeList.remove(currentRangeIndex + 1);

              // no need to adjust idx because currentIndex is still the
              // merged result
              newRangeValue = m_sortedClosedRangeList.get(currentRangeIndex);
            }
            else
            {
              break;
            }
          }
          
          // we completely added/merged this item so we can exit early
          return true;
        }
        
        // the range lies to one side of the current value, so narrow our search
        else if(currentValue.lowerEndpoint().compareTo(range.lowerEndpoint()) < 0)
        {
          // this item is to the left, restrict our next search to the right half
          minimumRangeState = currentRangeIndex + 1;
        }
        else
        {
          // this item is to the right, restrict our next search to the left half
          maximumRangeState = currentRangeIndex - 1;
        }
      }
      
      // The list is non-empty here, so the loop ran at least once. The insertion point is just
      // before or after the last range visited.
      if (currentValue != null)
      {
        // we are going to get here if we found a value in the list
        // and didn't need to link from the left or right, so currentIndex
        // points to the last value we looked at next to where this should go
        if(currentValue.lowerEndpoint().compareTo(range.lowerEndpoint()) < 0)
        {
          // this item is to the left relative to the last
          // value we looked at so we should insert this 
          // to the right of our last index
          currentRangeIndex++;
        }

        // add this to the list at the located item
        m_sortedClosedRangeList.add(currentRangeIndex, range);
      }
    }

    return true;
  }

  /**
   * Gets the immutable list of index ranges
   * Note: ranges specified here are syntactically the same as
   * Range<Integer>.closed (i.e. the values are inclusive and they
   * are all on integral boundaries)
   * @return immutable list of all indexed ranges in this instance
   */
  public ImmutableList<Range<Integer>> getRanges()
  {
    // The result is a snapshot; later adds do not show in it.
    return ImmutableList.copyOf(m_sortedClosedRangeList);
  }

  /**
   * Get the number of indexed values in this range set
   * @return number of indexed values in this indexed range set
   */
  public int getIndexCount()
  {
    // just sum the number of ranges, this should be very efficient (as long
    // as the ranges are tagged efficiently)
    int sum = 0;
    
    for (Range<Integer> range : m_sortedClosedRangeList)
    {
      // Endpoints are inclusive, so [3,5] counts as 3 values.
      sum += range.upperEndpoint() - range.lowerEndpoint() + 1;
    }
    
    return sum;
  }
  
  private boolean testClosedLinkable(Range<Integer> leftSide, Range<Integer> rightSide)
  {
    // Each side is widened by one so that touching ranges count as connected. A lower endpoint of
    // 0 is not widened to -1, and Integer.MAX_VALUE is not widened, which avoids overflow.
    int lowerBound = leftSide.lowerEndpoint() == 0 ? 0 : leftSide.lowerEndpoint() - 1;
    int upperBound = leftSide.upperEndpoint() == Integer.MAX_VALUE ?
                                                Integer.MAX_VALUE : leftSide.upperEndpoint() + 1;

    // For example, left [1,3] widens to [0,4], which connects with [4,6] but not with [5,6].
    return Range.closed(lowerBound, upperBound).isConnected(rightSide);
  }
}
