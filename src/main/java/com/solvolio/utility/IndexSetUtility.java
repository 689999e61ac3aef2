/*
 * Converts between sets of non-negative integer indexes and compact text such as "1-3,5,7-8",
 * where each run of consecutive values becomes an inclusive a-b range. toString sorts and
 * collapses the set, and parseIndexSet expands the same syntax back into a set.
 */
package com.solvolio.utility;

import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;
import com.google.common.collect.Sets;

import java.util.Collections;
import java.util.List;
import java.util.Set;

public class IndexSetUtility
{

  //----------------------------------------------------------------------------------------------
  
  public static String toString(Set<Integer> indexSet)
  {
    // An empty set throws IllegalStateException, since the first sorted element seeds the first
    // range.
    Preconditions.checkState(!indexSet.isEmpty());
    
    List<Integer> orderedList = Lists.newArrayList(indexSet);
    Collections.sort(orderedList);
    
    List<String> rangeList = Lists.newArrayList();
    
    int currentRangeFirst = orderedList.get(0);
    int currentRangeLast = orderedList.get(0);
    
    for(Integer currentIndex : orderedList)
    {
      // A gap starts a new range. Trace {1,2,3,5,7,8}: 5 closes "1-3", 7 closes "5", and "7-8" is
      // added after the loop.
      if(currentRangeLast + 1 < currentIndex)
      {
        rangeList.add(currentRangeFirst == currentRangeLast ?
            String.valueOf(currentRangeFirst) : 
            currentRangeFirst + "-" + currentRangeLast);
        
        currentRangeLast = currentRangeFirst = currentIndex;
      }
      else
      {
        currentRangeLast = currentIndex;
      }
    }
    
    rangeList.add(currentRangeFirst == currentRangeLast ? 
        String.valueOf(currentRangeFirst) :
          currentRangeFirst + "-" + currentRangeLast);
    
    return StringUtility.join(rangeList, ","); 
  }

  //----------------------------------------------------------------------------------------------

  public static Set<Integer> parseIndexSet(String indexSetString)
  {
    // Null input gives null, while an empty string gives an empty set.
    if(indexSetString == null)
    {
      return null;
    }

    Set<Integer> results = Sets.newHashSet();

    if(indexSetString.length() == 0)
    {
      return results;
    }

    String[] indexValueArray = indexSetString.split(",");

    for(String indexValue : indexValueArray)
    {
      // Ranges are expanded inclusively, so "2-4" adds 2, 3 and 4; a range whose first end is
      // larger adds nothing, and overlaps or repeats collapse in the set.
      if(indexValue.matches("\\d+\\-\\d+"))
      {
        String[] ends = indexValue.split("-");
        
        int first = Integer.parseInt(ends[0]);
        int second = Integer.parseInt(ends[1]);
        
        for (int index=first; index <= second; ++index)
        {
          results.add(index);
        }
      }
      else if (indexValue.matches("\\d+"))
      {
        int index = Integer.parseInt(indexValue);
        
        results.add(index);
      }
      else
      {
        // Any other token, such as one with spaces, a sign or the empty piece from ",,", makes the
        // whole result null.
        return null;
      }
    }
    return results;
  }
}
