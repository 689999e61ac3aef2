/*
 * Runs forEach over the items in order, checking cancellation before each one, so a cancel stops
 * before the next item.
 */
package com.solvolio.utility;

import com.solvolio.utility.asyncwork.WorkState;
import java.util.Iterator;

public final class IterableUtility
{
  public static <T> void untilCancelled(Iterable<T> iterable, WorkState workState, RunnableOfT<T> forEach)
  {
    Iterator<T> iterator = iterable.iterator();
    while (!workState.isCancelled() && iterator.hasNext()) {
        forEach.run(iterator.next());
    }
  }
}
